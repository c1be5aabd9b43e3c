package app.completed;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ClassCanBeRecord*/
public final class RecordingConverter {
    public final DbRecording toEntity(DbVideoRecording t) {
        Intrinsics.checkNotNullParameter(t, "t");
        return new DbRecording(t.id, t.width, t.height, t.latency, t.status, t.projectId, t.frameId, t.createdOn);
    }

    /** The read direction, a stored row to the recording the screens use. */
    public final DbRecording map(DbVideoRecording t) {
        return toEntity(t);
    }
}
