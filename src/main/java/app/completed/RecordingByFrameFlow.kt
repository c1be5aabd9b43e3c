/*
 * Wraps a flow of nullable DbVideoRecording so that collectors receive DbRecording values, each
 * converted by FrameRecordingCollector as it arrives.
 */
package app.completed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingByFrameFlow(private val flow: Flow<DbVideoRecording?>, private val repository: VideoRecordingRepository) : Flow<DbRecording?> {
    override suspend fun collect(collector: FlowCollector<DbRecording?>) {
        flow.collect(FrameRecordingCollector(collector, repository))
    }
}
