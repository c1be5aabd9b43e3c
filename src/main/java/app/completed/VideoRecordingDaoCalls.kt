package app.completed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// VideoRecordingDao is a Java interface whose writes take the continuation themselves, so Kotlin
// sees them as plain functions; these call them as the suspend functions they are.

suspend fun VideoRecordingDao.insert(dbVideoRecording: DbVideoRecording): Long =
    suspendCoroutineUninterceptedOrReturn { insert(dbVideoRecording, it) }

/**
 * The lambda returns either the result or COROUTINE_SUSPENDED; when it suspends, the DAO resumes
 * the continuation itself.
 */
suspend fun VideoRecordingDao.update(dbVideoRecording: DbVideoRecording): Unit =
    suspendCoroutineUninterceptedOrReturn { update(dbVideoRecording, it) }

suspend fun VideoRecordingDao.deleteAll(recordings: List<DbVideoRecording>): Unit =
    suspendCoroutineUninterceptedOrReturn { deleteAll(recordings, it) }
