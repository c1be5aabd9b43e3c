/*
 * Turns the DAO's rows into ProjectItems for the project screens. Both reads are cold flows, so
 * each collector starts the query work anew.
 */
package app.project

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Reads projects, with their recordings, for the project screens. */
class ProjectRepository(val projectDao: ProjectDao, val projectMapper: ProjectMapper) {

    fun toProjectItem(projectWithRecordings: DbProjectWithVideoRecordings?): ProjectItem =
        ProjectItem(projectMapper.toProject(projectWithRecordings!!.project))

    fun getProjectsByStatusAndUser(projectStatus: ProjectStatus, userId: Int): Flow<List<ProjectItem>> =
        flow { getProjectsByStatusAndUserCoroutine(this, projectStatus, userId, this@ProjectRepository) }

    fun getByProjectId(projectId: String): Flow<ProjectItem> =
        flow { getByProjectIdCoroutine(this, projectId, this@ProjectRepository) }
}
