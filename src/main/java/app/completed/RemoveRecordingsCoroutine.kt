/*
 * Maps every given recording with recordingMapper and deletes them all in one deleteAll call on
 * the DAO.
 */
package app.completed

class RemoveRecordingsCoroutine(val viewModel: VideoRecordingViewModel, val recordings: List<DbRecording>) {
    suspend fun run() {
        with(viewModel) {
            // The qualified this is needed because inside with(viewModel) a plain recordings would
            // resolve to the view model's LiveData.
            repository.videoRecordingDao.deleteAll(this@RemoveRecordingsCoroutine.recordings.map(repository.recordingMapper::map))
        }
    }
}
