package app.project

suspend fun updateProjectCoroutine(projectViewModel: ProjectViewModel, project: Project) {
    projectViewModel.repository.projectDao.update(projectViewModel.repository.projectMapper.toDbProject(project))
    // Notified only after the update suspend call returns, so observers see the stored state.
    projectViewModel.onProjectUpdated(project.id)
}
