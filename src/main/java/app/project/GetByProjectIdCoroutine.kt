/*
 * Logs the id, loads that project with its recordings from the repository's DAO, converts it with
 * toProjectItem and emits the single item to the collector.
 */
package app.project

import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector

suspend fun getByProjectIdCoroutine(
    collector: FlowCollector<ProjectItem>,
    projectId: String,
    repository: ProjectRepository
) {
    AppLogger.log("Searching for projects, projectId: " + projectId)
    val projectWithRecordings = repository.projectDao.getProjectById(projectId)

    collector.emit(repository.toProjectItem(projectWithRecordings))
}
