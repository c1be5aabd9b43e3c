package com.rentatec.video.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.completed.FfmpegCommands
import logging.AppLogger
import app.project.FrameIndexOrderComparator
import app.project.ProjectFileStore
import app.project.SecondaryNameFilter
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoBorderWorker(val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    private val ffmpegWrapper: FfmpegCommands by inject()
    private val projectStorage: ProjectFileStore by inject()

    override suspend fun doWork(): Result {
        val projectId = inputData.getString("projectId")
            ?: return Result.failure(Data.Builder().put("error", "projectId is required").build())

        // An empty project directory or an unreadable listing throws rather than returning a
        // failure result.
        val frames = (projectStorage.getProjectDir(projectId, appContext)
            .listFiles(SecondaryNameFilter.INSTANCE)?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("No video files found for project $projectId"))
            .sortedWith(FrameIndexOrderComparator(projectStorage))
        val outputDir = projectStorage.getTmpDir(projectId, appContext)

        val borderVideos = mutableListOf<String>()
        var error = 0
        // Stops at the first file ffmpeg does not process successfully.
        for (i in frames.indices) {
            val output = File(outputDir, frames[i].name)
            // The path is recorded before ffmpeg runs, so the list also includes the file that
            // failed.
            borderVideos.add(output.path)
            error = ffmpegWrapper.drawBorder(frames[i].path, output.path)
            // Progress counts finished files; the 2nd of 4 reports 50.
            val progress = (i + 1) / frames.size.toDouble() * 100
            setProgress(Data.Builder().put("Progress", progress.toInt()).build())
            AppLogger.instance.log("VideoBorder progress $progress")
            if (error != 0) break
        }

        // A non-zero code means processing stopped early, so any partial outputs are not reported
        // as success.
        return if (error != 0) {
            AppLogger.instance.error("ffmpeg failed, Return code: $error")
            Result.failure(
                Data.Builder().put("error", "ffmpeg did not return success code").build()
            )
        } else Result.success(Data.Builder().put("video_paths", borderVideos.toTypedArray()).build())
    }
}
