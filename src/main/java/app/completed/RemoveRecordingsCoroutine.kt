package app.completed

class RemoveRecordingsCoroutine(val viewModel: VideoRecordingViewModel, val recordings: List<DbRecording>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        with(viewModel) {
            // Deletes all given recordings in one DAO call; an empty list deletes nothing.
            repository.videoRecordingDao.deleteAll(this@RemoveRecordingsCoroutine.recordings.map(repository.recordingMapper::map))
        }
    }
}
