/*
 * Loads the projects matching a status and user id from the DAO, maps each one to a ProjectItem
 * and emits the whole list once, so an empty result emits an empty list.
 */
package app.project

import kotlinx.coroutines.flow.FlowCollector

suspend fun getProjectsByStatusAndUserCoroutine(
    collector: FlowCollector<List<ProjectItem>>,
    projectStatus: ProjectStatus,
    userId: Int,
    repository: ProjectRepository
) {
    val projectsWithRecordings = repository.projectDao.getProjectsByStatusAndUser(projectStatus, userId)

    collector.emit(projectsWithRecordings.map { repository.toProjectItem(it) })
}
