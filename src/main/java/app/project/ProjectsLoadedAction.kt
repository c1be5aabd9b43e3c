package app.project

import app.login.BaseUserFragment

/**
 * What a project list does when a list of projects has arrived: for the recordings lists, the
 * projects are the screen's second load (after the user), so that load is finished.
 */
enum class ProjectsLoadedAction {
    RECORDINGS;

    /**
     * Counts the projects load as finished for the fragment's loading progress.
     */
    fun apply(fragment: BaseUserFragment) {
        fragment.finishLoading()
    }
}
