/*
 * Forwards camera library log messages to the app logger as "tag: message", through one shared
 * instance.
 */
package app.recording;

import com.otaliastudios.cameraview.CameraLogger;

import com.rentatec.record.RecordActivity;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class LogPrinter implements CameraLogger.Logger {
    public static final LogPrinter instance = new LogPrinter();

    @Override
    public final void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Priority 0 goes to verbose and 1 to info; every other priority, and the throwable, is
        // dropped.
        if (priority == 0) {
            AppLogger.instance.verbose(tag + ": " + message);
        } else if (priority == 1) {
            AppLogger.instance.info(tag + ": " + message);
        }
    }
}
