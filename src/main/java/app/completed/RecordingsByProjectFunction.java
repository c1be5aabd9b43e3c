/*
 * Maps a project-and-frame key to live data of that one recording. The repository's DAO gives a
 * flow of the matching row, RecordingByFrameFlow wraps it with the repository, and asLiveData
 * turns the result into LiveData.
 */
package app.completed;

public final class RecordingsByProjectFunction implements androidx.arch.core.util.Function<VideoRecordingViewModel.ProjectFrameKey, androidx.lifecycle.LiveData<DbRecording>> {
    public final VideoRecordingViewModel viewModel;

    public RecordingsByProjectFunction(VideoRecordingViewModel videoRecordingViewModel) {
        this.viewModel = videoRecordingViewModel;
    }

    @Override
    public final androidx.lifecycle.LiveData<DbRecording> apply(VideoRecordingViewModel.ProjectFrameKey projectFrameKey) {
        VideoRecordingViewModel.ProjectFrameKey key = (VideoRecordingViewModel.ProjectFrameKey) projectFrameKey;
        VideoRecordingRepository videoRecordingRepository = this.viewModel.getRepository();
        String projectId = key.projectId;
        // Both key fields feed the DAO query, which matches project_id and frame_id together and
        // emits only the first matching row, or null.
        int frameId = key.frameId;

        kotlinx.coroutines.flow.Flow<DbVideoRecording> flow = videoRecordingRepository.videoRecordingDao.findByProjectAndFrame(projectId, frameId);

        return androidx.lifecycle.FlowLiveDataConversions.asLiveData(new RecordingByFrameFlow(flow, videoRecordingRepository));
    }
}
