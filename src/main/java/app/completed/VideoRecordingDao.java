package app.completed;

import java.util.List;

public interface VideoRecordingDao {

    /**
     * Suspending insert; the continuation receives the row id of the new recording.
     */
    Object insert(DbVideoRecording dbVideoRecording, bc.d_2<? super Long> cont);

    wc.e_2<DbVideoRecording> findByProjectAndFrame(String projectId, int frameId);

    Object update(DbVideoRecording dbVideoRecording, bc.d_2<? super zb.m_2> cont);

    /**
     * Returns a flow of every recording stored for the project.
     */
    wc.e_2<List<DbVideoRecording>> findByProject(String projectId);

    Object deleteAll(List<DbVideoRecording> recordings, bc.d_2<? super zb.m_2> cont);
}
