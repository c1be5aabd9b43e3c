/*
 * Reacts to camera lifecycle events on the recording screen, driving the activity's buttons,
 * metronome, playback of earlier frames and progress indicator. When recording starts, it either
 * starts the metronome or, if frames already exist, starts their playback and times it. When the
 * video is taken, it trims the dimensions shared through the IntRefs, stops recording, and closes
 * the camera and player. It then hands the frame id and size to the finished-recording step.
 */
package app.recording

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.rentatec.R
import com.rentatec.custom_components.CircularProgressBar
import com.rentatec.record.RecordActivity
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import app.recording.ElapsedTimeRunnable as RecordFrame
import logging.AppLogger
import app.player.PlaybackStartAction
import java.util.Collections
import kotlin.jvm.internal.Ref

internal class RecordingCameraListener(
  val videoWidth: Ref.IntRef,
  val videoHeight: Ref.IntRef,
  val activity: RecordActivity,
  val cameraView: CameraView
) :
  CameraListener() {
  override fun onCameraOpened(options: CameraOptions) {
    AppLogger.debug("Supported video sizes: " + Collections.unmodifiableCollection(options.supportedVideoSizes).toString())
    activity.setCancelVisible(true)
    activity.setFacingVisible(true)
    activity.setFacingEnabled(true)
  }

  override fun onCameraClosed() {
    // The metronome is closed and the bmpSelector field re-enabled only when a metronome exists.
    val metronome = activity.metronome
    if (metronome != null) {
      metronome.close()
      activity.findViewById<EditText>(R.id.bmpSelector).isEnabled = true
    }
  }

  override fun onVideoRecordingStart() {
    if (activity.pendingFrames.isEmpty()) {
      activity.startMetronome()
    } else {
      // Captured before the playback task is submitted, so the ElapsedTimeRunnable run on the main
      // thread once the future completes receives this earlier start time.
      val startSeekTime = System.nanoTime()
      val mediaPlayer = activity.mediaPlayer
      val activityFuture =
        mediaPlayer.submitTask(PlaybackStartAction(mediaPlayer, activity))
      activityFuture.addListener(
        RecordFrame(
          startSeekTime,
          activity
        ),
        ContextCompat.getMainExecutor(activity.applicationContext)
      )
    }
    activity.setState(4)
    val durationIndicator: ProgressBar =
      activity.findViewById<CircularProgressBar>(R.id.recordingDurationIndicator)
    durationIndicator.visibility = View.VISIBLE
    activity.remainingRecordDurationTimer.start()
    durationIndicator.visibility = View.VISIBLE
    // Max is the maximum duration in whole seconds and progress starts full, set without
    // animation; for example, a 60-second limit gives max 60 and progress 60.
    durationIndicator.max = activity.maxRecordDuration.duration.getSeconds().toInt()
    durationIndicator.setProgress(durationIndicator.max, false)
    val frameView: ViewGroup = cameraView.parent as ViewGroup
    frameView.setBackgroundResource(R.drawable.frame_border_recording)
  }

  override fun onVideoTaken(result: VideoResult) {
    AppLogger.debug("onVideoTaken result file ${result.file.path}")
    // the recorded dimensions have to be even
    if (videoWidth.element % 2 != 0) {
      videoWidth.element = videoWidth.element.minus(1)
    }
    if (videoHeight.element % 2 != 0) {
      videoHeight.element = videoHeight.element.minus(1)
    }
    activity.stopRecording()
    val nowOriginWidth: Int = videoWidth.element
    val nowOriginHeight: Int = videoHeight.element
    activity.getCameraView()?.close()
    activity.mediaPlayer?.let {
      it.release(activity)
      AppLogger.debug("Releasing the media player")
    }
    val fileManager = activity.fileManager
    activity.openRecordingFinished(
      fileManager.parseFrameId(result.file.path), nowOriginWidth, nowOriginHeight
    )
  }
}
