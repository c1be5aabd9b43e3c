package app.project;

/** Whether a project is still being recorded or has been rendered. */
public enum ProjectStatus {
    /**
     * Passed to ProjectRepository.getProjectsByStatusAndUser to choose which projects a list
     * shows.
     */
    DRAFT,
    COMPLETE
}
