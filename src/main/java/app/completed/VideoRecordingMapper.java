package app.completed;

public final class VideoRecordingMapper {
    /**
     * Copies each field one to one; nothing is converted or validated.
     */
    public DbVideoRecording toVideoRecording(final DbRecording t) {
        return new DbVideoRecording(
                t.id,
                t.width,
                t.height,
                t.latency,
                t.status,
                t.frameId,
                t.projectId,
                t.createdOn
        );
    }
}
