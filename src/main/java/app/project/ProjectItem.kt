package app.project

/** A project as the project screens list and load it. */
data class ProjectItem(@JvmField val entity: Project)
