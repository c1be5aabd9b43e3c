/*
 * WorkManager job that replaces one project's backup with a fresh copy of its directory. Both
 * directories are located by the injected ProjectFileStore from the "projectId" input.
 */
package com.rentatec.transcode

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.project.ProjectFileStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Copies the project directory to its backup directory, replacing an older backup. Input: "projectId".
 */
class BackupCreatorWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    private val fileStore: ProjectFileStore by inject()

    override fun doWork(): Result {
        // Without an id the job fails before touching any files.
        val projectId = inputData.getString("projectId") ?: return Result.failure()
        val projectDir = fileStore.getProjectDir(projectId, applicationContext)
        val backupDir = fileStore.getProjectBackupDir(projectId, applicationContext)
        // The same lock guards BackupRestoreWorker. The old backup is deleted first, so files
        // removed from the project do not linger, and mkdirs gives the copy a source even for a
        // project with no files yet.
        synchronized(projectCopyLock) {
            backupDir.deleteRecursively()
            projectDir.mkdirs()
            return if (projectDir.copyRecursively(backupDir, overwrite = true)) Result.success() else Result.failure()
        }
    }
}
