package com.rentatec.transcode

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.project.ProjectFileStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Puts the project directory back as its backup holds it. Input: "projectId".
 */
class BackupRestoreWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    private val fileStore: ProjectFileStore by inject()

    override fun doWork(): Result {
        val projectId = inputData.getString("projectId") ?: return Result.failure()
        val projectDir = fileStore.getProjectDir(projectId, applicationContext)
        val backupDir = fileStore.getProjectBackupDir(projectId, applicationContext)
        // This is the same lock as BackupCreatorWorker uses. The existence check sits inside it,
        // so a concurrent backup cannot delete the directory between the check and the copy.
        synchronized(projectCopyLock) {
            // Without a backup the project directory is left untouched rather than deleted.
            if (!backupDir.exists()) return Result.failure()
            // Cleared first, so files created after the backup do not remain.
            projectDir.deleteRecursively()
            return if (backupDir.copyRecursively(projectDir, overwrite = true)) Result.success() else Result.failure()
        }
    }
}

/**
 * Held while a project is copied to or from its backup. A repair's restore and the next attempt's
 * backup can run at once (the repair reports its result before its own restore has run), and
 * neither may copy a directory that the other is deleting.
 */
internal val projectCopyLock = Any()
