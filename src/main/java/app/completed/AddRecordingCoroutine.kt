package app.completed

class AddRecordingCoroutine(val viewModel: VideoRecordingViewModel, val recording: DbRecording, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        with(viewModel) {
            // Setting LiveData.value requires the main thread, so run must resume there.
            this.insertedId.value =
                repository.videoRecordingDao.insert(repository.recordingMapper.map(recording))
        }
    }
}
