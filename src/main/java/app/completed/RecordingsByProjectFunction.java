package app.completed;

public final class RecordingsByProjectFunction implements n.a_2 {
    public final VideoRecordingViewModel viewModel;

    public RecordingsByProjectFunction(VideoRecordingViewModel videoRecordingViewModel) {
        this.viewModel = videoRecordingViewModel;
    }

    @Override
    public final Object apply(Object projectFrameKey) {
        VideoRecordingViewModel.ProjectFrameKey key = (VideoRecordingViewModel.ProjectFrameKey) projectFrameKey;
        VideoRecordingRepository videoRecordingRepository = this.viewModel.getRepository();
        String projectId = key.projectId;
        int frameId = key.frameId;

        wc.e_2<DbVideoRecording> flow = videoRecordingRepository.videoRecordingDao.findByProjectAndFrame(projectId, frameId);

        // Wraps the DAO flow as LiveData; a new query is built each time the key changes.
        return androidx.lifecycle.l_2.b(new RecordingByFrameFlow(flow, videoRecordingRepository), null, 0L, 3);
    }
}
