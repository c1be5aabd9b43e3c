package app.user

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.login.BaseUserActivity
import app.login.UserScreen
import app.login.UserStateObserver
import app.project.ProjectItem
import app.project.ProjectViewModel
import app.session.SessionTracker
import logging.AppLogger
import kotlinx.coroutines.launch

/**
 * Loads the project named by the "projectId" extra once a user is available.
 */
abstract class ProjectLoadingActivity : BaseUserActivity() {

    /**
     * Called once per item collected from projectFlow, so it can run again whenever the view model
     * emits a new project.
     */
    abstract fun onProjectLoaded(projectItem: ProjectItem)

    val projectViewModel by viewModels<ProjectViewModel>()

    lateinit var projectId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.log("Setting user token")

        if (intent.getStringExtra("projectId") != null) {
            // Left uninitialized when the extra is absent; onUserLoaded then throws when it reads
            // projectId.
            projectId = intent.getStringExtra("projectId")!!
        }


    }

    override fun onUserLoaded(user: User?) {
        // flowWithLifecycle stops collecting below STARTED and restarts on return, so a re-emitted
        // value is delivered again.
        lifecycleScope.launch {
            projectViewModel.projectFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { r ->
                    AppLogger.log("Loaded project: ")
                    SessionTracker.track(this@ProjectLoadingActivity)
                    onProjectLoaded(r)
                }
        }
        // Issued after the collector is launched so the collector is already set up when loading
        // starts.
        projectViewModel.loadProject(projectId)
    }

    override fun getRequiredLoads() = 2

}
