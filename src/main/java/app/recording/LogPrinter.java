package app.recording;

import cameralog.CameraLogs;

import com.rentatec.record.RecordActivity;

import k7.c2_2;

import logging.AppLogger;

/**
 * Forwards camera log messages to the app logger, prefixing each with its tag.
 */
public final class LogPrinter implements CameraLogs.Printer {
    public static final LogPrinter instance = new LogPrinter();

    @Override
    public final void print(int priority, String tag, String message, Throwable throwable) {
        RecordActivity recordActivity = RecordActivity.companion;
        c2_2.f(tag, "tag");
        c2_2.f(message, "message");
        // Only priorities 0 and 1 are forwarded; every other priority is dropped without being
        // logged.
        if (priority == 0) {
            AppLogger.instance.verbose(tag + ": " + message);
        } else if (priority == 1) {
            AppLogger.instance.info(tag + ": " + message);
        }
    }
}
