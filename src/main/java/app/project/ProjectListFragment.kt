/*
 * Base fragment for a list of projects filtered by one status and the current user. onUserLoaded
 * stores the user, and onUserChanged calls loadProjects, which collects repository results into
 * the view model's projectListStore. Separately, onCreate collects viewModel.projects while the
 * fragment is started, applies the RECORDINGS loaded action and passes each list to the subclass's
 * showProjects.
 */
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
import org.koin.android.ext.android.getKoin
import kotlinx.coroutines.launch

abstract class ProjectListFragment(
    @LayoutRes layoutId: Int,
    val projectStatus: ProjectStatus
) : BaseUserFragment(layoutId) {

    val viewModel: ProjectViewModel by viewModels()

    /**
     * Stays null until onUserLoaded runs, and loadProjects does nothing while it is null.
     */
    private var tabInfo: User? = null

    abstract fun showProjects(projects: List<ProjectItem>)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** The fragment's view, whose context the project dialogs use. */
    fun getRootView(): android.view.View = requireView()

    fun getHostContext(): android.content.Context = requireContext()

    /**
     * Resolved from Koin on each call.
     */
    fun getProjectFileStore(): ProjectFileStore = getKoin().get()

    fun loadProjects() {
        tabInfo?.let { user ->
            viewModel.viewModelScope.launch {
               viewModel.repository.getProjectsByStatusAndUser(projectStatus, user.id).collect { projects ->
                    viewModel.projectListStore.setProjects(projects)
                }
            }
        }
    }

    override fun getRequiredLoads(): Int {
        return 2
    }

    /**
     * Reloads with the user stored by onUserLoaded, not the user passed here.
     */
    override fun onUserChanged(userId: User) {
        loadProjects()
    }

    override fun onUserLoaded(userId: User) {
        tabInfo = userId
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment; flowWithLifecycle collects only while STARTED.
        lifecycleScope.launch {
            viewModel.projects.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { projects ->
                AppLogger.log("Loaded projects: $projects")
                ProjectsLoadedAction.RECORDINGS.apply(this@ProjectListFragment)

                showProjects(projects)
            }
        }
    }

}
