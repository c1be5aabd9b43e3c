/*
 * Switches from selection mode to edit mode when clicked. The first selected recording becomes the
 * current frame and gets an edit icon. Every selection checkbox is then stripped and the selection
 * is cleared, and the toolbar moves from edit to confirm before the state changes.
 */
package app.recording

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.rentatec.R
import com.rentatec.record.RecordActivity
import logging.AppLogger

internal class EditModeClickListener(private val activity: RecordActivity) :
  View.OnClickListener {
  override fun onClick(v: View) {
    // Assumes at least one video is selected; the edit button is only made visible when exactly
    // one is selected, so index 0 is that video.
    activity.currentFrame = activity.selectedVideos[0]

    val videoView = activity.findFrameView(activity.selectedVideos[0].frameId)
    if (videoView != null) {
      val parentVideoLayout = videoView.parent as ViewGroup
      val editIcon = ImageView(parentVideoLayout.context)
      editIcon.id = R.id.editVideoIcon
      val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      params.gravity = Gravity.TOP or Gravity.START
      editIcon.layoutParams = params
      editIcon.setBackgroundResource(R.drawable.icon_edit_25_green)
      // The icon is added to the parent in both branches; the listener built from the view, parent
      // and icon is registered only while the video view is attached to a window.
      if (ViewCompat.isAttachedToWindow(videoView)) {
        videoView.addOnAttachStateChangeListener(
          DetachRemoveViewListener(
            videoView,
            parentVideoLayout,
            editIcon
          )
        )
      } else {
        try {
          parentVideoLayout.removeView(editIcon)
        } catch (e: Exception) {
          AppLogger.error("Failed to remove checkbox", e)
        }
      }
      parentVideoLayout.addView(editIcon)
    }
    activity.setEditVisible(false)
    val videoViews = activity.toMediaViews(activity.selectedVideos)
    for (it in videoViews) {
      val frameView: ViewGroup = it.parent as ViewGroup
      for (frameViewChild in frameView.children) {
        if (frameViewChild.id == R.id.selectionCheckbox) {
          frameView.removeView(frameViewChild)
        }
      }
    }
    activity.selectedVideos.clear()
    activity.updateTrashVisible()
    activity.setConfirmVisible(true)
    activity.setState(6)
  }
}
