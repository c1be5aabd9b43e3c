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

    /** The write direction, a recording to the row that stores it. */
    public DbVideoRecording map(final DbRecording t) {
        return toVideoRecording(t);
    }
}
