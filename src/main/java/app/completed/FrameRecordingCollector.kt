/*
 * Maps each nullable database row to a DbRecording before passing it downstream; a null value is
 * forwarded as null without mapping.
 */
package app.completed

import kotlinx.coroutines.flow.FlowCollector

class FrameRecordingCollector(private val downstream: FlowCollector<DbRecording?>, private val repository: VideoRecordingRepository): FlowCollector<DbVideoRecording?> {
    override suspend fun emit(value: DbVideoRecording?) {
        downstream.emit(value?.let { repository.dbRecordingMapper.map(it) })
    }
}
