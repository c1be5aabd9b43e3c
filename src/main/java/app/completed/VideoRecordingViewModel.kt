/*
 * Holds LiveData inputs for a project id and a selected project-and-frame key, and derives
 * recording streams from them with switchMap; writes go through the injected repository.
 */
package app.completed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class VideoRecordingViewModel : ViewModel() {

    val repository: VideoRecordingRepository by inject(VideoRecordingRepository::class.java)

    data class ProjectFrameKey(@JvmField val projectId: String, @JvmField val frameId: Int)

    @JvmField
    val projectId = MutableLiveData<String>()

    val insertedId = MutableLiveData<Long>()

    val selectedFrame = MutableLiveData<ProjectFrameKey>()

    @JvmField
    val recordings: LiveData<List<DbRecording>>

    val recordingByFrame: LiveData<DbRecording>

    init {
        // Each time projectId changes, switchMap stops observing the previous source and observes
        // the LiveData that the function returns.
        recordings = projectId.switchMap(ProjectRecordingsFunction(this))

        recordingByFrame = selectedFrame.switchMap(RecordingsByProjectFunction(this))
    }

    /**
     * The update runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun save(record: DbRecording) {
        viewModelScope.launch {
            repository.videoRecordingDao.update(repository.recordingMapper.map(record))
        }
    }
}
