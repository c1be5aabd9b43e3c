package project

import app.project.ProjectRepository

/**
 * The app's project service singleton, over the project repository.
 */
class ProjectService(val repository: ProjectRepository)
