/*
 * Syncs the record screen with the latest list of recordings. Complete recordings not yet shown
 * get a video view, a prepared selection checkbox, and touch and long-click listeners. The first
 * incomplete recording sends the activity off to finish processing it. Recordings gone from the
 * list lose their selection and view, pendingFrames is replaced by the new list, and the screen
 * either plays the remaining frames or releases the media player.
 */
package app.recording

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.media2.common.UriMediaItem
import com.rentatec.R
import com.rentatec.record.RecordActivity
import com.rentatec.record.media_player.SingleMediaVideoView
import app.completed.DbRecording
import app.completed.RecordingStatus
import logging.AppLogger
import kotlin.jvm.internal.Ref

internal class RecordingsObserver(private val activity: RecordActivity) :
  Observer<List<DbRecording>> {
  /**
   * Called on loaded/created/changed frame videos.
   */
  override fun onChanged(recordings: List<DbRecording>) {
    AppLogger.debug("Project loaded/changed: $recordings")

    for (videoRecording in recordings) {
      if (videoRecording.status == RecordingStatus.COMPLETE) {
        // Matching is by id only; for example, with pending ids 3 and 5 and new ids 5 and 7,
        // recording 5 is skipped, 7 is loaded and 3 is later treated as deleted.
        if (activity.pendingFrames.map({ rec ->
            return@map rec.id
          }).contains(videoRecording.id)
        ) {
          AppLogger.info("Skipping already loaded recording: ".plus(videoRecording.id))
          continue
        }

        // The frame container is looked up by the resource name frame_ followed by the frame id.
        val videoContainer = this.activity.findViewById<FrameLayout>(
          this.activity.resources.getIdentifier(
            "id/" + "frame_${videoRecording.frameId}",
            "id",
            this.activity.packageName
          )
        )
        // With a non-null root, inflate attaches the layout to videoContainer and returns that
        // container, so the lookup below searches the whole frame.
        val videoView = this.activity.layoutInflater.inflate(
          R.layout.video_view, videoContainer
        ) as FrameLayout
        val video = videoView.findViewById<SingleMediaVideoView>(R.id.videoView)

        video.setMediaItem(
          UriMediaItem.Builder(
            Uri.fromFile(
              this.activity.fileManager.getFrameVideoFile(
                this.activity.projectId, videoRecording.frameId, this.activity
              )
            )
          ).build()
        )

        // The checkbox is only created and configured here; SelectionLongClickListener adds it to
        // the layout when the video is selected.
        val checkboxButton = ImageView(videoContainer.context)
        checkboxButton.id = R.id.selectionCheckbox
        val params = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        checkboxButton.layoutParams = params
        checkboxButton.setBackgroundResource(R.drawable.icon_checked_video)

        // One flag shared by both listeners lets the touch listener ignore the release that ends a
        // long press.
        val longPressActive = Ref.BooleanRef()

        video.setOnLongClickListener(
          SelectionLongClickListener(
            activity,
            videoRecording,
            video,
            checkboxButton,
            longPressActive
          )
        )
        video.setOnTouchListener(
          RecordingTouchListener(
            activity, videoRecording, video, longPressActive
          )
        )
        this.activity.updateShareButton()
        this.activity.updateTrashVisible()
        AppLogger.debug("Loaded recording for frame: ".plus(videoRecording.frameId))
      } else {
        AppLogger.warn("Incomplete video project found, launching recording process activity: $videoRecording")
        this.activity.openRecordingFinished(
          videoRecording.frameId, videoRecording.width, videoRecording.height
        )
        Toast.makeText(
          activity.applicationContext,
          "Processing incomplete recording...",
          Toast.LENGTH_LONG
        ).show()
        // Stops the loop at the first incomplete recording, but the deletion pass and the
        // pendingFrames replacement below still run.
        break
      }

    }

    val deleted =
      activity.pendingFrames.filter { pend ->
        recordings.none { x ->
          pend.id == x.id
        }
      }
    for (item in deleted) {
      AppLogger.debug("Removing deleted recording $item")
      if (activity.selectedVideos.contains(item)) {
        AppLogger.debug("Removing selected video $item")
        activity.selectedVideos.remove(item)
      }

      val videoResourceView: ViewGroup = activity.findFrameView(item.frameId) ?: continue
      videoResourceView.parent ?: continue
      kotlin.run { (videoResourceView.parent as ViewGroup).removeView(videoResourceView) }
    }

    // Replaced only after the deletion pass, which needs the previous contents to find removed
    // recordings.
    activity.pendingFrames.clear()
    activity.pendingFrames.addAll(recordings)

    activity.updateShareButton()
    activity.updateTrashVisible()

    if (recordings.isNotEmpty()) {
      AppLogger.debug("There are video frames remaining, keeping media player")
      activity.setState(5)
      activity.playFrames(activity.getPlayableViews())
    } else {
      AppLogger.debug("There are no video frames remaining, releasing media players")
      activity.setState(1)
      val mediaPlayer = activity.mediaPlayer
      mediaPlayer.release(activity)
    }
  }
}
