package app.completed;

import runtime.Intrinsics;

/** @noinspection ClassCanBeRecord*/
public final class RecordingConverter {
    public final DbRecording toEntity(DbVideoRecording t) {
        Intrinsics.checkNotNullParameter(t, "t");
        return new DbRecording(t.id, t.width, t.height, t.latency, t.status, t.projectId, t.frameId, t.createdOn);
    }
}
