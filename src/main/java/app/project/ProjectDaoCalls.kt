package app.project

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// ProjectDao is a Java interface whose methods take the continuation themselves, so Kotlin sees
// them as plain functions; these call them as the suspend functions they are.

suspend fun ProjectDao.insertAll(vararg projects: DbProject): Unit =
    suspendCoroutineUninterceptedOrReturn { insertAll(projects, it) }

/**
 * Forwards to getProjectsByStatus with the same status and userId, in that order.
 */
suspend fun ProjectDao.getProjectsByStatusAndUser(projectStatus: ProjectStatus, userId: Int): List<DbProjectWithVideoRecordings> =
    suspendCoroutineUninterceptedOrReturn { getProjectsByStatus(projectStatus, userId, it) }

/**
 * Completes with Unit once the DAO resumes the continuation, or at once if it does not suspend.
 */
suspend fun ProjectDao.delete(project: DbProject): Unit =
    suspendCoroutineUninterceptedOrReturn { delete(project, it) }

/**
 * The result is nullable, so every caller has to handle a missing project.
 */
suspend fun ProjectDao.getProjectById(id: String): DbProjectWithVideoRecordings? =
    suspendCoroutineUninterceptedOrReturn { getProjectById(id, it) }

suspend fun ProjectDao.update(project: DbProject): Unit =
    suspendCoroutineUninterceptedOrReturn { update(project, it) }
