package com.rentatec.record

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

class RecordCountdownTimer(private val view: TextView, private val activity: RecordActivity) : CountDownTimer(5000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 4999 ms shows 4 and any value under 1000 ms counts as
        // zero.
        val secondsLeft = (millisUntilFinished / 1000)
        // Recording starts on the first tick below one second, or in onFinish when no such tick came.
        if (secondsLeft == 0L) {
            // Hide the countdown once it reaches zero
            view.visibility = View.GONE
            activity.getCameraView()?.let { cameraView ->
                val frame = cameraView.parent as ViewGroup
                // The output file is named after the frame's resource entry name, so each frame
                // overwrites its own earlier take.
                val frameId = activity.resources.getResourceEntryName(frame.id)
                activity.setCancelVisible(false)
                activity.setFacingVisible(false)
                activity.setFacingEnabled(false)
                val outputFile = File(activity.fileManager.getOriginalDir(activity.projectId, activity),
                    "$frameId.mp4")
                // Begin recording
                cameraView.takeVideo(outputFile)
            }
        } else {
            view.text = secondsLeft.toString()
        }
    }

    override fun onFinish() {
        // Some platform versions skip a last tick under one second: recording starts here then.
        if (view.visibility != View.GONE) onTick(0)
    }

}
