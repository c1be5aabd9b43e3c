package app.project

import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.login.BaseUserFragment
import app.user.User
import logging.AppLogger
import kotlinx.coroutines.launch

abstract class UserProjectsResourceFragment(
    @LayoutRes layoutId: Int,
    val projectStatus: ProjectStatus
) : BaseUserFragment(layoutId) {

    val viewModel: ProjectViewModel by viewModels()

    private var tabInfo: User? = null

    abstract fun showProjects(projects: List<ProjectItem>)

    fun loadProjects() {
        // Does nothing until onUserLoaded has stored a user, so an earlier onUserChanged loads no
        // projects.
        tabInfo?.let { user ->
            viewModel.viewModelScope.launch {
               viewModel.repository.getProjectsByStatusAndUser(projectStatus, user.id).collect { projects ->
                    viewModel.projectListStore.setProjects(projects)
                }
            }
        }
    }

    override fun getTabId(): Int {
        return 2
    }

    override fun onUserChanged(userId: User) {
        loadProjects()
    }

    override fun onUserLoaded(userId: User) {
        // Only stores the user; loading waits for onUserChanged.
        tabInfo = userId
    }

    override fun onStart() {
        super.onStart()
        // Started on every onStart; flowWithLifecycle stops collecting below STARTED, so repeated
        // starts don't stack collectors.
        lifecycleScope.launch {
            viewModel.projects.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { projects ->
                AppLogger.log("Loaded projects: $projects")
                // Layout switch is applied before the list is shown, on every emission.
                ProjectExclusiveLayout.RECORDINGS.apply(this@UserProjectsResourceFragment)

                showProjects(projects)
            }
        }
    }

}
