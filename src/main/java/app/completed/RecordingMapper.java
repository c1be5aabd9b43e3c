/*
 * Copies every field of a DbVideoRecording into a new DbRecording, rejecting a null input before
 * reading it.
 */
package app.completed;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ClassCanBeRecord*/
public final class RecordingMapper {
    public final DbRecording toEntity(DbVideoRecording t) {
        Intrinsics.checkNotNullParameter(t, "t");
        return new DbRecording(t.id, t.width, t.height, t.latency, t.status, t.projectId, t.frameId, t.createdOn);
    }
}
