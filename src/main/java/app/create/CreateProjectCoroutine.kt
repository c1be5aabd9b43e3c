/*
 * Logs the new project, then inserts it through the project DAO of the fragment's database as a
 * suspend call.
 */
package app.create

import app.project.DbProject
import app.project.insertAll
import logging.AppLogger

suspend fun createProjectCoroutine(
    project: DbProject,
    fragment: CreateFragment
) {
    AppLogger.log("Creating new project $project")
    fragment.database.value.projectDao().insertAll(project)
}
