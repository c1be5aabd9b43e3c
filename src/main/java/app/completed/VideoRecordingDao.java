/*
 * Data access for stored video recordings. Insert, update and deleteAll take a Kotlin
 * continuation, as suspend functions do, while the two finds return flows that re-emit when the
 * table changes.
 */
package app.completed;

import java.util.List;

public interface VideoRecordingDao {

    Object insert(DbVideoRecording dbVideoRecording, kotlin.coroutines.Continuation<? super Long> cont);

    kotlinx.coroutines.flow.Flow<DbVideoRecording> findByProjectAndFrame(String projectId, int frameId);

    Object update(DbVideoRecording dbVideoRecording, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    kotlinx.coroutines.flow.Flow<List<DbVideoRecording>> findByProject(String projectId);

    Object deleteAll(List<DbVideoRecording> recordings, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);
}
