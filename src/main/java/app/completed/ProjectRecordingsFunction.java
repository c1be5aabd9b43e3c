package app.completed;

import java.util.List;

public final class ProjectRecordingsFunction implements n.a_2 {
    public final VideoRecordingViewModel viewModel;

    public ProjectRecordingsFunction(VideoRecordingViewModel videoRecordingViewModel) {
        this.viewModel = videoRecordingViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        String project = (String) obj;
        VideoRecordingRepository videoRecordingRepository = this.viewModel.getRepository();

        wc.e_2<List<DbVideoRecording>> repository = videoRecordingRepository.videoRecordingDao.findByProject(project);

        // Converted to LiveData for each new project id.
        return androidx.lifecycle.l_2.b(new RecordingListFlow(repository, videoRecordingRepository), null, 0L, 3);
    }
}
