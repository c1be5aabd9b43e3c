package app.completed;

/**
 * Holds the mappers and DAO; callers reach videoRecordingDao directly.
 */
public final class VideoRecordingRepository {

    public final RecordingConverter dbRecordingMapper;

    public final VideoRecordingMapper videoRecordingMapper;

    public final VideoRecordingDao videoRecordingDao;

    public VideoRecordingRepository(
            final RecordingConverter dbRecordingMapper,
            final VideoRecordingMapper videoRecordingMapper,
            final VideoRecordingDao videoRecordingDao) {
        this.dbRecordingMapper = dbRecordingMapper;
        this.videoRecordingMapper = videoRecordingMapper;
        this.videoRecordingDao = videoRecordingDao;
    }
}
