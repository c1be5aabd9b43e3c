/*
 * Toggles selection of a recorded video on long press, adding or removing its checkbox and
 * refreshing playback and the share, trash and edit buttons. In edit mode it only shows a toast.
 */
package app.recording

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.rentatec.record.RecordActivity
import com.rentatec.record.media_player.SingleMediaVideoView
import app.completed.DbRecording
import kotlin.jvm.internal.Ref
import state.RecordStates

internal class SelectionLongClickListener(
  private val activity: RecordActivity,
  private val videoRecording: DbRecording,
  private val videoView: SingleMediaVideoView,
  private val checkBox: ImageView,
  private val longPressActive: Ref.BooleanRef
) :
  View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    if (activity.state == RecordStates.EDIT) {
      Toast.makeText(
        activity, "Please exit edit mode to select videos", Toast.LENGTH_LONG
      ).show()
      // Returning false leaves the long click unconsumed and the shared flag unset, so the touch
      // listener still toggles playback on release.
      return false
    }
    val alreadySelected = activity.selectedVideos.contains(videoRecording)
    val parentVideoLayout = videoView.parent as ViewGroup
    if (alreadySelected) {
      activity.selectedVideos.remove(videoRecording)
      parentVideoLayout.removeView(checkBox)
    } else {
      activity.selectedVideos.add(videoRecording)
      parentVideoLayout.addView(checkBox)
      // If the video is not attached to a window, the checkbox just added is removed again at
      // once.
      if (ViewCompat.isAttachedToWindow(videoView)) {
        videoView.addOnAttachStateChangeListener(
          RemoveViewOnDetachListener(videoView, parentVideoLayout, checkBox)
        )
      } else {
        parentVideoLayout.removeView(checkBox)
      }
    }
    activity.playFrames(activity.getPlayableViews())
    activity.updateShareButton()
    activity.updateTrashVisible()
    // Edit is offered only when exactly one video is selected, which EditModeClickListener relies
    // on when it reads index 0.
    activity.setEditVisible(activity.selectedVideos.size == 1)
    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    this.longPressActive.element = true
    return true
  }
}
