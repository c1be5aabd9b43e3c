/*
 * Plays a project's finished video and lets the user start an upload by picking a privacy level.
 * The base loading activity hands the project to onProjectLoaded, which builds an ExoPlayer over
 * the project's final video file and attaches it to the view found in onCreate, so onCreate must
 * have run first. The player on the view is released whenever a new one replaces it and when the
 * screen is destroyed. The upload menu item opens a dialog of privacy level labels, and back
 * navigation returns to the main screen when the launching intent asks for it.
 */
package com.rentatec.video

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.rentatec.MainActivity
import com.rentatec.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.completed.AdLoadTask
import app.completed.QualityPickerListener
import app.privacy.PrivacyLevels
import app.project.ProjectFileStore
import app.project.ProjectItem
import app.subscription.PublishViewModel
import app.user.ProjectLoadingActivity
import org.koin.android.ext.android.inject

class CompleteVideoViewer : ProjectLoadingActivity() {

    private val publishViewModel: PublishViewModel by inject()
    private val videoFileHelper: ProjectFileStore by inject()

    companion object {
        const val initialFlag = 0
    }

    private lateinit var uploadMenuItem: MenuItem
    private lateinit var playerView: PlayerView
    /**
     * Exposed as a plain field rather than a property, so Java code reads and writes it directly.
     */
    @JvmField
    var project: ProjectItem? = null

    override fun onProjectLoaded(project: ProjectItem) {
        this.project = project
        // A project loaded again gets a new player; the one it replaces is released first.
        playerView.player?.release()
        val player = createExoMP4Player(project)
        playerView.player = player
        // The scaling mode is set after the player is attached, so it applies to this player.
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    /**
     * Reads the file that ProjectFileStore resolves for the project's entity id. It loads the file
     * as a single progressive source and prepares it before returning.
     */
    private fun createExoMP4Player(project: ProjectItem): SimpleExoPlayer {
        val player = SimpleExoPlayer.Builder(baseContext).build()
        val dataSourceFactory =
            DefaultDataSourceFactory(baseContext, Util.getUserAgent(baseContext, "acapellaStudio"))
        val extractorsFactory = DefaultExtractorsFactory()
        val currentVideoUri = Uri.fromFile(
            videoFileHelper.getFinalVideoFile(project.entity.id, baseContext))
        val audioSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(currentVideoUri))
        player.setMediaSource(audioSource)
        player.prepare()
        return player
    }

    override fun onBackPressed() {
        // When the launching intent carries this extra as true, back opens MainActivity and closes
        // this screen. Otherwise, including when the extra is missing, the dispatcher handles
        // back.
        if (intent.getBooleanExtra("cameFromVideoPublishActivity", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        publishViewModel.observe(
            this,
            AdLoadTask(this)
        )
        // onProjectLoaded reads this lateinit view, so it must not run before this assignment.
        playerView = findViewById(R.id.publishVideoView)
    }

    /**
     * The isInitialized check stops the release from throwing when the screen is destroyed before
     * onCreate assigned playerView.
     */
    override fun onDestroy() {
        // The player is released with the screen.
        if (::playerView.isInitialized) playerView.player?.release()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_complete_video, menu)
        uploadMenuItem = menu.findItem(R.id.uploadButton)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.uploadButton) {
            val context = applicationContext
            val dialog = context.let {
                val builder = AlertDialog.Builder(this)

                builder.setTitle("Privacy Level (Click for description)")

                // The dialog rows follow the order of PrivacyLevels.ids(), each shown by its
                // label. QualityPickerListener receives the tapped row's position.
                val types = PrivacyLevels.ids().map { PrivacyLevels.label(it) }.toTypedArray()

                builder.setItems(types, QualityPickerListener(this))

                builder.create()
            }
            dialog.show()
            // Dialog buttons exist only after show(). The safe call skips the colouring when the
            // dialog has no negative button.
            val button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            button?.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorRed
                )
            )

            true
        } else super.onOptionsItemSelected(item)
    }
}
