package app.create

import app.project.DbProject
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine CreateProjectTask launches: saves the new draft project (createProjectCoroutine).
 */
class SaveProjectCoroutine(
    private val project: DbProject,
    private val fragment: CreateFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the work is createProjectCoroutine with the given project and
     * fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) = createProjectCoroutine(project, fragment)
}
