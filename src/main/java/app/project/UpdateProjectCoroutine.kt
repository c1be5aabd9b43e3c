/*
 * Writes an edited project back to the database by mapping it to its stored form and updating it
 * through the DAO, then tells the view model the project's id. The class wraps the same call as a
 * suspend lambda that takes a CoroutineScope.
 */
package app.project

suspend fun updateProjectCoroutine(projectViewModel: ProjectViewModel, project: Project) {
    projectViewModel.repository.projectDao.update(projectViewModel.repository.projectMapper.toDbProject(project))
    projectViewModel.onProjectUpdated(project.id)
}

/** The update as a launch block, the form its Java callers start. */
class UpdateProjectCoroutine(
    private val projectViewModel: ProjectViewModel,
    private val project: Project,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updateProjectCoroutine(projectViewModel, project)
}
