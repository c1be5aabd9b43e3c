/*
 * Holds the two recording mappers and the recording DAO; the live-data functions in this package
 * read its videoRecordingDao field directly to build their queries.
 */
package app.completed;

public final class VideoRecordingRepository {

    public final RecordingConverter dbRecordingMapper;

    public final VideoRecordingMapper recordingMapper;

    public final VideoRecordingDao videoRecordingDao;

    public VideoRecordingRepository(
            final RecordingConverter dbRecordingMapper,
            final VideoRecordingMapper videoRecordingMapper,
            final VideoRecordingDao videoRecordingDao) {
        this.dbRecordingMapper = dbRecordingMapper;
        this.recordingMapper = videoRecordingMapper;
        this.videoRecordingDao = videoRecordingDao;
    }
}
