/*
 * Toggles playback of a recorded frame's audio and video together when a touch is released, unless
 * that touch just ended a long press.
 */
package app.recording

import android.view.MotionEvent
import android.view.View
import com.rentatec.record.RecordActivity
import com.rentatec.record.media_player.SingleMediaVideoView
import app.completed.DbRecording
import logging.AppLogger
import app.player.AudioMedia
import app.player.MediaPlayable
import app.player.TogglePlaybackCallable as PlayMediaAction
import kotlin.jvm.internal.Ref

internal class RecordingTouchListener(
  private val activity: RecordActivity,
  private val videoRecording: DbRecording,
  private val videoView: SingleMediaVideoView,
  private val longPressActive: Ref.BooleanRef
) :
  View.OnTouchListener {
  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    val audioFile =
      activity.fileManager.getFrameAacFile(
        activity.projectId, videoRecording.frameId, activity
      )
    // A missing audio file makes the method return true, which consumes the event so the view's
    // own handling, including its long-click detection, never runs.
    if (!audioFile.exists()) {
      AppLogger.error("Audio file missing")
    } else {
      val media = listOf<MediaPlayable>(
        AudioMedia(
          audioFile.toString()
        ), videoView
      )
      if (event.action == MotionEvent.ACTION_UP) {
        // This flag is shared with SelectionLongClickListener; resetting it here means only the
        // ACTION_UP right after a long press is skipped.
        if (longPressActive.element) {
          longPressActive.element = false
        } else {
          val mediaPlayer = activity.mediaPlayer
          mediaPlayer.submitTask(
            PlayMediaAction(
              mediaPlayer, media.toTypedArray(), activity
            )
          )
        }
      }
      return false
    }
    // consume to forbid further processing of the event
    return true
  }
}
