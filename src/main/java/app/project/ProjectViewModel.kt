/*
 * Holds the project screens' state in replaying shared flows. The list screen's projects go
 * through ProjectListStore. The project screen's single project goes through loadedProject, which
 * loadProject fills and onProjectUpdated fills again. Loads and deletions run in viewModelScope
 * and are cancelled when the view model is cleared.
 */
package app.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

/** The projects of a list screen and the one project a project screen shows. */
class ProjectViewModel : ViewModel() {

    val repository: ProjectRepository by inject(ProjectRepository::class.java)

    /** Holds the last list loaded for the screen. */
    class ProjectListStore {
        // Because replay is 1, a collector that subscribes later still receives the last list.
        val projects = MutableSharedFlow<List<ProjectItem>>(replay = 1)

        fun setProjects(projects: List<ProjectItem>) {
            this.projects.tryEmit(projects)
        }
    }

    val projectListStore = ProjectListStore()

    val projects: Flow<List<ProjectItem>> = projectListStore.projects

    private val loadedProject = MutableSharedFlow<ProjectItem>(replay = 1)

    val projectFlow: Flow<ProjectItem> = loadedProject

    fun loadProject(projectId: String) {
        viewModelScope.launch {
            repository.getByProjectId(projectId).collect { loadedProject.emit(it) }
        }
    }

    fun deleteProject(project: Project) {
        viewModelScope.launch {
            // The project is mapped back to its row before the DAO deletes it.
            repository.projectDao.delete(repository.projectMapper.toDbProject(project))
        }
    }

    fun onProjectUpdated(projectId: String) {
        loadProject(projectId)
    }
}
