/*
 * Converts each emitted list element by element with dbRecordingMapper and forwards the new list
 * downstream, so an empty list is forwarded as empty.
 */
package app.completed

import kotlinx.coroutines.flow.FlowCollector

class RecordingListCollector(private val downstream: FlowCollector<List<DbRecording>>, private val repository: VideoRecordingRepository): FlowCollector<List<DbVideoRecording>> {
    override suspend fun emit(value: List<DbVideoRecording>) {
        downstream.emit(value.map(repository.dbRecordingMapper::map))
    }
}
