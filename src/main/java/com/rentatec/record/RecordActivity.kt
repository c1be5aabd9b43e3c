/*
 * Runs the multi-frame recording screen. onCreate reads projectId, duration and cameraLayoutId
 * from the intent, wires menu buttons to listener classes and hosts a CameraFragment whose frames
 * are looked up by names like frame_3. A preview click puts a CameraView into the tapped frame; a
 * record click plays the chosen frames with the combined audio and starts RecordCountdownTimer,
 * which calls takeVideo; stop or reset removes the preview. The integer state picks the shown
 * child of videoControlsViewFlipper through setState, while listeners and callbacks share the
 * public fields here. mediaPlayer must be assigned before playback or onDestroy.
 */
package com.rentatec.record

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import android.widget.ViewFlipper
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.media2.common.SessionPlayer
import androidx.work.workDataOf
import app.login.BaseUserActivity
import com.rentatec.R
import com.rentatec.custom_components.CircularProgressBar
import com.rentatec.record.media_player.SingleMediaVideoView
import com.rentatec.transcode.frame_video.CombineAudioFilesWorker
import com.otaliastudios.cameraview.CameraView
import layout.RecordBinding as ActivityRecordBinding
import app.project.ProjectFileStore as FileManager
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import metronome.BpmMetronome
import metronome.Metronome
import metronome.MetronomeLoadListener
import navigation.BackPressedDispatcher
import app.player.AudioMedia as AudioFileMedia
import app.player.PlaylistPlayer as MultiMediaPlayer
import app.player.PrepareCallable as PlayMediaTask
import app.player.MediaPlayable as PlayableMedia
import app.player.SeekMediaTask
import app.completed.DbRecording
import app.completed.RecordingStatus
import app.completed.VideoRecordingViewModel as RecordViewModel
import app.recording.CameraFacingClickListener as CameraFacingButtonListener
import app.recording.CameraFragmentLifecycleCallback
import app.recording.CameraFragment
import app.recording.LogPrinter as CameraViewLogger
import app.recording.CancelClickListener as CancelButtonListener
import app.recording.SaveChangesClickListener as ConfirmButtonListener
import app.recording.EditModeClickListener as EditButtonListener
import app.recording.RecordDuration as MaxRecordDuration
import app.recording.PlayerStartRunnable
import app.recording.RecordingCameraListener as PreviewCameraListener
import app.recording.RecordingCountDownTimer as RecordDurationTimer
import app.recording.ActivityResultHandler as RecordingFinishedCallback
import app.recording.FinalizeProjectClickListener as ShareButtonListener
import app.recording.DeleteSelectedClickListener as TrashButtonListener
import state.RecordStates
import util.ViewUtils
import androidx.work.OneTimeWorkRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.controls.AudioCodec
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import timber.log.Timber

open class RecordActivity : BaseUserActivity() {
    /**
     * Built from Koin on first access only; the synchronized lazy makes concurrent first reads
     * share one instance.
     */
    val fileManager: FileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, FileManagerProvider(this))
    /**
     * Resolved from this activity's ViewModelStore with the default factory, so it is the same
     * instance that ViewModelProvider(this) returns in saveChanges.
     */
    val viewModel: RecordViewModel by ViewModelLazy(RecordViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this))
    private val backPressedDispatcher: BackPressedDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED, BackPressedDispatcherProvider(this))
    /**
     * Frames the user has picked; when not empty they replace pendingFrames for playback and
     * seeking, and they decide whether the trash button shows.
     */
    @JvmField val selectedVideos = ArrayList<DbRecording>()
    /**
     * Its size is compared with the layout's frame count to show the share button, and while it is
     * not empty a request for state 1 becomes state 5.
     */
    @JvmField val pendingFrames = ArrayList<DbRecording>()
    /**
     * Sent to RecordingFinishedActivity as the "latency" extra when a recording finishes.
     */
    @JvmField val latencyMs = AtomicLong(0)

    /**
     * Holds the last value accepted by setState; it starts at 1 without the flipper having been
     * synced.
     */
    @JvmField
    var state = 1
    /**
     * Beats per minute handed to BpmMetronome each time the metronome starts.
     */
    @JvmField var bpm = 50
    /**
     * Must be set before saveChanges, which reads it with !!.
     */
    @JvmField var latencyAdjustSeekBar: SeekBar? = null
    lateinit var projectId: String
    lateinit var maxRecordDuration: MaxRecordDuration
    /**
     * Closed before a new metronome replaces it and again in onDestroy.
     */
    var metronome: Metronome? = null
    /**
     * Must be assigned before onClickStopRecord or stopRecording with a camera present, since both
     * read it.
     */
    lateinit var remainingRecordDurationTimer: RecordDurationTimer
    /**
     * Must be assigned before onDestroy, which releases it and shuts down its executor without a
     * null check.
     */
    lateinit var mediaPlayer: MultiMediaPlayer
    lateinit var binding: ActivityRecordBinding
    /**
     * Frame being edited in latency mode; cleared by clearCurrentFrame once its views are found.
     */
    var currentFrame: DbRecording? = null

    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires; results go to RecordingFinishedCallback.
     */
    private val recordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RecordingFinishedCallback(this))

    companion object {
        // Both must be granted; request code 10 is used for the request in onCreate and matched in
        // onRequestPermissionsResult.
        private val requiredPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        fun createCombineWorkRequest(combineRequestId: String, projectId: String): OneTimeWorkRequest {
            val builder = OneTimeWorkRequest.Builder(CombineAudioFilesWorker::class.java)
            builder.addTag(combineRequestId)
            builder.setInputData(workDataOf("projectId" to projectId))
            return builder.build()
        }
    }

    /**
     * Removes every editVideoIcon sibling of the current frame's video view and hides confirm and
     * cancel. If the frame's view has no parent, currentFrame stays set. State 5 is always set,
     * even with no current frame.
     */
    fun clearCurrentFrame() {
        currentFrame?.let { frame ->
            findFrameView(frame.frameId)?.parent?.let { parent ->
                val group = parent as ViewGroup
                for (child in group.children) {
                    if (child.id == R.id.editVideoIcon) {
                        group.removeView(child)
                    }
                }
                setConfirmVisible(false)
                currentFrame = null
            }
        }
        setState(5)
    }


    /**
     * Keeps input order and silently drops frames whose video view can't be found, so the result
     * may be shorter than frames.
     */
    fun toMediaViews(
        frames: List<DbRecording>
    ): List<SingleMediaVideoView> = frames.mapNotNull {
        findFrameView(it.frameId).also { view ->
            if (view != null) {
                Timber.i("Found video view for frame: ${it.frameId}")
            }
        }
    }

    /**
     * Empty input returns an already completed empty result and never touches the player.
     * Otherwise the project's final combined audio file is appended as the last item, so two
     * frames give three media, and a PlayMediaTask is submitted to the player.
     */
    fun playFrames(
        frames: List<PlayableMedia>
    ): ListenableFuture<List<SessionPlayer.PlayerResult>> {
        if (frames.isEmpty()) {
            Timber.d("Playable media list empty, skipping playback")
            return Futures.immediateFuture<List<SessionPlayer.PlayerResult>>(ArrayList())
        }
        val combinedAudioFile = fileManager.getFinalAudioFile(projectId, this)
        val media = (frames + AudioFileMedia(combinedAudioFile.path)).toTypedArray()
        return mediaPlayer.submit(PlayMediaTask(mediaPlayer, this, media))
    }

    /**
     * REORDER_TO_FRONT brings an existing RecordingFinishedActivity forward instead of stacking a
     * new one; the result comes back through recordLauncher.
     */
    fun openRecordingFinished(frameId: Int, width: Int, height: Int) {
        Intent(this, RecordingFinishedActivity::class.java).run {
            putExtra("frameId", frameId)
            putExtra("projectId", projectId)
            putExtra("width", width)
            putExtra("height", height)
            putExtra("latency", latencyMs.get())
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            recordLauncher.launch(this, null)
        }
    }

    /**
     * Cancel always follows confirm, so both are shown or hidden together.
     */
    fun setConfirmVisible(enabled: Boolean) {
        binding.menuBar.confirmActionButton.visibility = if (enabled) View.VISIBLE else View.GONE
        setCancelVisible(enabled)
    }

    /**
     * The flipper child is the position of newState within RecordStates.values(), so the flipper's
     * children must keep that order. If newState matches the third entry, child 2 shows. An
     * unmatched value throws after state has already been stored.
     */
    fun setState(newState: Int) {
        // Nothing here hides the latency views again, so they stay visible after leaving state 6.
        if (newState == 6) {
            findViewById<ViewGroup>(R.id.latencyAdjustView).visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.noLatencyAdjustmentText).visibility = View.GONE
        } else if (newState == 1 && pendingFrames.isNotEmpty()) {
            setState(5)
            return
        }
        state = newState
        val videoControlsViewFlipper = findViewById<ViewFlipper>(R.id.videoControlsViewFlipper)
        val states = RecordStates.values()
        for (i in states.indices) {
            if (states[i] == newState) {
                videoControlsViewFlipper.displayedChild = i
                // The menu is hidden only in state 4
                val menuHidden = newState == 4
                // Skipped when the binding has no menuBarContainer.
                binding.menuBarContainer?.visibility = if (menuHidden) View.INVISIBLE else View.VISIBLE
                Timber.d("Setting view flipper to ${RecordStates.nameOf(newState)}, menuBar visibility: ${binding.menuBarContainer?.visibility}")
                return
            }
        }
        throw IllegalArgumentException("unable to get view index")
    }

    /**
     * Only show the share button when all frames are recorded
     */
    fun updateShareButton() {
        // Throws if the cameraLayoutId extra is missing or its uppercase form names no
        // CameraFrame. With a four-frame layout, share shows only when exactly four frames are
        // pending.
        val maxFrameCount = CameraFrame.valueOf(intent.getStringExtra("cameraLayoutId")!!.uppercase(Locale.ROOT)).frameCount
        val shouldShowShare = pendingFrames.size == maxFrameCount
        Timber.d("Share button visibility: $shouldShowShare, numberOfFrames: $maxFrameCount")
        binding.menuBar.shareButton.visibility = if (shouldShowShare) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing unless the toggle is checked. It locks the bpm input while running, closes any
     * previous metronome, starts loading the sound and hands load completion to
     * MetronomeLoadListener.
     */
    open fun startMetronome() {
        if (findViewById<ToggleButton>(R.id.metronomeToggleButton).isChecked) {
            Timber.d("Starting metronome")
            findViewById<EditText>(R.id.bmpSelector).isEnabled = false
            metronome?.close()
            val newMetronome: Metronome = BpmMetronome(this, bpm)
            newMetronome.soundId = newMetronome.soundPool.load(newMetronome.context, newMetronome.soundResId, 1)
            newMetronome.soundPool.setOnLoadCompleteListener(MetronomeLoadListener(newMetronome))
            metronome = newMetronome
            Timber.d("Metronome started")
        }
    }

    /**
     * Seeks all playable media backward by 15
     */
    fun onClickSeekBackward(view: View) {
        // Uses the same views as playback (selected, else pending) and runs through the player's
        // task submission like playback does.
        mediaPlayer.submit(SeekMediaTask(mediaPlayer, getPlayableViews().toTypedArray<PlayableMedia>(), this, -15))
    }

    /**
     * Seeks all playable media forward by 15
     */
    fun onClickSeekForward(view: View) {
        // Mirror of the backward seek with a positive offset.
        mediaPlayer.submit(SeekMediaTask(mediaPlayer, getPlayableViews().toTypedArray<PlayableMedia>(), this, 15))
    }

    /**
     * The frame's shape picks the needed orientation; a 1920 by 1080 frame is wider than tall, so
     * it needs landscape. On a mismatch only a blocking dialog shows and no camera is created.
     * Otherwise a front-facing video CameraView fills the frame, the preview buttons hide and
     * state becomes 3.
     */
    fun onClickStartPreviewButton(button: View) {
        mediaPlayer.pause(this)
        val parent = button.parent as FrameLayout
        val recordingRequiredOrientation = if (parent.width > parent.height) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT

        // Display the dialog about turning to the correct orientation
        if (resources.configuration.orientation != recordingRequiredOrientation) {
            val dialogId = if (recordingRequiredOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.layout.landscape_required_dialog
            } else {
                R.layout.portrait_required_dialog
            }
            val dialog = AlertDialog.Builder(this).run {
                setTitle("Rotation Required")
                setPositiveButton("Okay") { _, _ ->
                }
                setCancelable(false)
                setView(dialogId)
                create()
            }
            dialog?.show()
            (dialog?.findViewById<ImageView>(R.id.animatedDialogIcon)?.background as AnimationDrawable).start()
            return
        }
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)

        CameraLogger.registerLogger(CameraViewLogger.instance)

        Timber.d("Attempting to create cameraView")

        val cameraView = CameraView(this).apply {
            // getCameraView and the lifecycle methods find the preview by this id.
            id = R.id.cameraPreview

            mode = Mode.VIDEO
            preview = Preview.GL_SURFACE
            engine = Engine.CAMERA2
            setPlaySounds(false)
            audioCodec = AudioCodec.AAC
            setExperimental(true)
            // Converts the chosen maximum duration to whole milliseconds, the unit CameraView
            // expects.
            videoMaxDuration = maxRecordDuration.duration.toMillis().toInt()

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            facing = Facing.FRONT
        }
        parent.addView(cameraView)

        (cameraView.parent as ViewGroup).let {
            // The frame's size is captured before open and handed to the listener by reference.
            val frameWidth = Ref.IntRef().apply { element = it.width }
            val frameHeight = Ref.IntRef().apply { element = it.height }
            cameraView.open()
            cameraView.addCameraListener(PreviewCameraListener(frameWidth, frameHeight, this, cameraView))
        }
        setPreviewButtonsVisibility(View.INVISIBLE)
        setState(3)
    }

    /**
     * Refuses to stop before the timer's elapsed time reaches MIN_DURATION and leaves recording
     * running, showing the minimum in seconds.
     */
    @SuppressLint("RestrictedApi")
    fun onClickStopRecord(view: View) {
        // The recording is shorter than the minimum duration
        if (remainingRecordDurationTimer.elapsedMillis.get() < RecordDurationTimer.MIN_DURATION.toMillis()) {
            Toast.makeText(view.context, "Recording must be at least ${RecordDurationTimer.MIN_DURATION.seconds} seconds", Toast.LENGTH_SHORT).show()
            return
        }
        stopRecording()
    }

    /**
     * binding must be inflated first because the button setup below reads it. projectId and
     * maxRecordDuration come from required extras and throw if they are absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val previousOrientation = requestedOrientation
        // Requests sensor portrait, then immediately restores the earlier orientation request.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            requestedOrientation = previousOrientation
        }
        enterFullscreen()
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 10)
        }
        // Back presses registered here simply finish the activity.
        backPressedDispatcher.register(this) {
            finish()
        }
        updateTrashVisible()
        updateShareButton()
        setCancelVisible(false)
        binding.menuBar.shareButton.setOnClickListener(ShareButtonListener(this))
        binding.menuBar.trashButton.setOnClickListener(TrashButtonListener(this))
        binding.menuBar.cancelActionButton.setOnClickListener(CancelButtonListener(this))
        binding.menuBar.cameraFacingButton.setOnClickListener(CameraFacingButtonListener(this))
        binding.menuBar.confirmActionButton.setOnClickListener(ConfirmButtonListener(this))
        binding.menuBar.editButton.setOnClickListener(EditButtonListener(this))
        projectId = intent.getStringExtra("projectId")!!
        maxRecordDuration = MaxRecordDuration.valueOf(intent.getStringExtra("duration")!!)
        // Creates the project's folder if needed; an existing folder is left as it is.
        File(fileManager.getProjectsDirectory(this), projectId).mkdirs()
        // Registered before the transaction so the listener sees the CameraFragment attach.
        supportFragmentManager.addFragmentOnAttachListener(CameraFragmentLifecycleCallback(this))
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.cameraFragmentView, CameraFragment().apply {
                arguments = Bundle().apply {
                    putString("cameraLayoutId", intent.getStringExtra("cameraLayoutId")!!)
                }
            })
            commit()
        }
    }

    /**
     * Tears down the camera, metronome and player. shutdownNow also drops queued player tasks and
     * interrupts running ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.i("Destroying")
        getCameraView()?.destroy()
        metronome?.close()
        mediaPlayer.release(this)
        mediaPlayer.executor.shutdownNow()
    }

    /**
     * Returns false at the first permission not granted; true only when all are granted.
     */
    fun hasPermissions(): Boolean {
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(baseContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun onClickPauseMedia(view: View) {
        mediaPlayer.pause(this)
    }

    fun onClickPlayMedia(view: View) {
        // PlayerStartRunnable runs on the main thread once the play future completes, including
        // the immediate empty case.
        playFrames(getPlayableViews()).addListener(PlayerStartRunnable(this), ContextCompat.getMainExecutor(this))
    }

    /**
     * Refuses to record in power save mode. State 1 may turn into 5 when frames are pending, and
     * existing frames start playing while the five-second RecordCountdownTimer runs, so they sound
     * during recording.
     */
    fun onClickRecord(view: View) {
        // Check if battery saving mode is enabled
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (powerManager.isPowerSaveMode) {
            Toast.makeText(this, "Please disable battery saving mode to record", Toast.LENGTH_SHORT).show()
            return
        }

        setState(1)
        val timerView = findViewById<TextView>(R.id.recordCountDownTimer)
        timerView.visibility = View.VISIBLE
        // Wait 5 seconds and begin recording
        playFrames(getPlayableViews())
        RecordCountdownTimer(timerView, this).start()
    }

    /**
     * Stops recording if currently recording
     */
    fun stopRecording() {
        // Only with a preview present are the duration timer cancelled, state reset and the frame
        // border restored.
        getCameraView()?.let { cameraView ->
            remainingRecordDurationTimer.cancel()
            setState(1)
            cameraView.parent?.let { frame ->
                // Reset the frame border
                (frame as ViewGroup).setBackgroundResource(R.drawable.frame_border)
            }
        }
        // The indicator is hidden and the preview removed even when no camera view existed.
        findViewById<CircularProgressBar>(R.id.recordingDurationIndicator).visibility = View.GONE
        removeCameraView()
    }

    /**
     * Returns the video views of the recorded frames, or of the pending frames if none are recorded.
     */
    fun getPlayableViews(): List<SingleMediaVideoView> {
        // If recorded frames is empty just return pending
        val frames = selectedVideos.ifEmpty { pendingFrames }
        // With nothing selected and pending frames a and b, this returns the video views of a and
        // b.
        return toMediaViews(frames)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which reopens the same preview.
        getCameraView()?.close()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the code used in onCreate; the screen closes if any permission is still missing.
        if (requestCode == 10) {
            if (!hasPermissions()) {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("Resume")
        getCameraView()?.open()
    }

    override fun onStop() {
        super.onStop()
        Timber.i("Stopping")
    }

    /**
     * Gives null when no view has the preview id or when the lookup throws.
     */
    fun getCameraView(): CameraView? = try {
        findViewById<CameraView>(R.id.cameraPreview)
    } catch (exception: Exception) {
        Timber.w(exception, "Failed to find camera view")
        null
    }

    /**
     * Returns the video view associated with the associated frameId
     */
    fun findFrameView(frameId: Int): SingleMediaVideoView? {
        // Resolves the id named frame_<frameId> at runtime, so frameId 3 looks for frame_3. An
        // unknown name gives id 0 and no layout, so the call below throws and the method returns
        // null.
        val frameView = findViewById<FrameLayout>(resources.getIdentifier("id/frame_$frameId", "id", packageName))
        return try {
            frameView.findViewById<SingleMediaVideoView>(R.id.videoView)
        } catch (exception: Exception) {
            Timber.w("Failed to find video view with frameId: $frameId")
            null
        }
    }

    /**
     * Runs from onCreate and whenever the window regains focus. In portrait it does nothing;
     * status bar colour 0 is fully transparent.
     */
    fun enterFullscreen() {
        // Only enter fullscreen in landscape
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.statusBarColor = 0
                supportActionBar?.hide()

            // Hide the system bars
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            // Hides the framework action bar too, in case the theme uses one instead of the
            // support bar.
            actionBar?.hide()
        }
    }

    /**
     * Closes the camera before detaching it, then always shows the preview buttons again.
     */
    fun removeCameraView() {
        getCameraView()?.let { cameraView ->
            cameraView.close()
            (cameraView.parent as ViewGroup?)?.removeView(cameraView)
        }
        setPreviewButtonsVisibility(View.VISIBLE)
    }

    fun setCancelVisible(enabled: Boolean) {
        binding.menuBar.cancelActionButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setEditVisible(enabled: Boolean) {
        binding.menuBar.editButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) enterFullscreen()
    }

    /**
     * Fixed value reported to BaseUserActivity for this screen.
     */
    override fun navigationItemIndex(): Int {
        return 1
    }

    /**
     * Shown only while at least one video is selected.
     */
    fun updateTrashVisible() {
        binding.menuBar.trashButton.visibility = if (selectedVideos.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Finds the preview buttons by their text, so they must keep the preview_button string as
     * their label.
     */
    fun setPreviewButtonsVisibility(visibility: Int) {
        ViewUtils.findViewsWithText(binding.cameraFragmentView,
            resources.getText(R.string.preview_button).toString())
            .forEach { it.visibility = visibility }
    }

    /**
     * Enables or disables the facing switch without changing its visibility.
     */
    fun setFacingEnabled(enabled: Boolean) {
        binding.menuBar.cameraFacingButton.isEnabled = enabled
    }

    fun setFacingVisible(enabled: Boolean) {
        binding.menuBar.cameraFacingButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the edited frame's latency from the seek bar (and remembers it as "lastVideoLatency"
     * for the next edit), marks the frame ready to process so it is processed again with that
     * latency, then leaves edit mode.
     */
    fun saveChanges() {
        // The bar's progress is stored as the latency, the same value the label shows in ms.
        val latency = latencyAdjustSeekBar!!.progress
        // The preferences file is named after RecordActivity itself, so subclasses share it.
        getSharedPreferences(RecordActivity::class.simpleName, MODE_PRIVATE).edit().putInt("lastVideoLatency", latency).apply()
        currentFrame?.let { frame ->
            ViewModelProvider(this)[RecordViewModel::class.java].save(frame.copy(latency = latency.toLong(), status = RecordingStatus.READY))
        }
        // Runs even when no frame is being edited, which still ends in state 5.
        clearCurrentFrame()
    }

    /**
     * Takes the camera preview away and hides the countdown and the duration indicator.
     */
    fun resetViews() {
        // Also closes the camera and shows the preview buttons, through removeCameraView.
        removeCameraView()
        findViewById<TextView>(R.id.recordCountDownTimer).visibility = View.GONE
        findViewById<CircularProgressBar>(R.id.recordingDurationIndicator).visibility = View.GONE
    }

    /**
     * Shows the bar's value with an ms suffix, so progress 120 reads "120ms"; touch start and stop
     * are ignored.
     */
    open inner class LatencySeekBarListener(val label: TextView) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            label.text = "${progress}ms"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Do nothing
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Do nothing
        }
    }
}
