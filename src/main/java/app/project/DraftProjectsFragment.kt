/*
 * Rebuilds the draft list on each call, with one clickable card per project, and shows the
 * no-drafts text only when the list is empty.
 */
package app.project

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rentatec.R

/**
 * The draft projects of the signed-in user, one card each; a card offers to load or delete it.
 */
class DraftProjectsFragment : ProjectListFragment(R.layout.fragment_drafts, ProjectStatus.DRAFT) {
    override fun showProjects(projects: List<ProjectItem>) {
        val list = view?.findViewById<LinearLayout>(R.id.draftProjectsList) ?: return
        // Cards from an earlier list are removed first, so a reloaded list does not repeat them.
        list.removeAllViews()
        for (item in projects) {
            val card = layoutInflater.inflate(R.layout.draft_project_card, list, false) as TextView
            card.text = getString(R.string.draft_project_card, item.entity.cameraLayoutId, item.entity.duration.toString())
            card.setOnClickListener(ProjectCardClickListener(this, item.entity))
            list.addView(card)
        }
        view?.findViewById<View>(R.id.noDraftProjectsTextView)?.visibility = if (projects.isEmpty()) View.VISIBLE else View.GONE
    }
}
