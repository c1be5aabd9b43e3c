/*
 * Maps a project id to live data of that project's recordings. It asks the repository's DAO for
 * the project's row flow, wraps that flow in a RecordingListFlow together with the repository, and
 * converts the result with asLiveData.
 */
package app.completed;

import java.util.List;

public final class ProjectRecordingsFunction implements androidx.arch.core.util.Function<String, androidx.lifecycle.LiveData<List<? extends DbRecording>>> {
    public final VideoRecordingViewModel viewModel;

    public ProjectRecordingsFunction(VideoRecordingViewModel videoRecordingViewModel) {
        this.viewModel = videoRecordingViewModel;
    }

    @Override
    public final androidx.lifecycle.LiveData<List<? extends DbRecording>> apply(String obj) {
        String project = (String) obj;
        // The repository is read from the view model on each call, not captured at construction.
        VideoRecordingRepository videoRecordingRepository = this.viewModel.getRepository();

        kotlinx.coroutines.flow.Flow<List<DbVideoRecording>> repository = videoRecordingRepository.videoRecordingDao.findByProject(project);

        return androidx.lifecycle.FlowLiveDataConversions.asLiveData(new RecordingListFlow(repository, videoRecordingRepository));
    }
}
