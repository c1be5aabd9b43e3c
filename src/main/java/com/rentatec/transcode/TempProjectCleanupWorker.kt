/*
 * WorkManager job that removes one project's temporary directory, which the injected
 * ProjectFileStore locates from the "projectId" input.
 */
package com.rentatec.transcode

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.project.ProjectFileStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Deletes the project's temporary files (its "tmp" directory). Input: "projectId".
 */
class TempProjectCleanupWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    private val fileStore: ProjectFileStore by inject()

    override fun doWork(): Result {
        val projectId = inputData.getString("projectId") ?: return Result.failure()
        // The delete's boolean result is ignored, so the job reports success even if some files
        // were left behind.
        fileStore.getTmpDir(projectId, applicationContext).deleteRecursively()
        return Result.success()
    }
}
