/*
 * Inserts one recording through the view model's repository DAO and publishes the returned id in
 * insertedId.
 */
package app.completed

class AddRecordingCoroutine(val viewModel: VideoRecordingViewModel, val recording: DbRecording) {
    suspend fun run() {
        with(viewModel) {
            this.insertedId.value =
                repository.videoRecordingDao.insert(repository.recordingMapper.map(recording))
        }
    }
}
