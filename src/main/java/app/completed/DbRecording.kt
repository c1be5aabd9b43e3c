package app.completed

import java.time.Instant

/** A recording as the screens use it; [status] is a [RecordingStatus] value. */
data class DbRecording(
    @JvmField val id: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val latency: Long,
    @JvmField val status: Int,
    @JvmField val projectId: String,
    @JvmField val frameId: Int,
    @JvmField val createdOn: Instant
)
