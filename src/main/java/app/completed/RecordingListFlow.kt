/*
 * Adapts a flow of DbVideoRecording lists into DbRecording lists; nothing is mapped until collect
 * runs, which routes every list through RecordingListCollector.
 */
package app.completed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingListFlow(private val flow: Flow<List<DbVideoRecording>>, private val repository: VideoRecordingRepository) : Flow<List<DbRecording>> {
    override suspend fun collect(collector: FlowCollector<List<DbRecording>>) {
        flow.collect(RecordingListCollector(collector, repository))
    }
}
