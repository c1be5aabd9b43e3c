/*
 * Forwards messages to Timber at debug, verbose, info, warn or error level, through static methods
 * or through Logger objects, and keeps no state. The fields INSTANCE, instance, logger, TREE and
 * log all hold the delegate object, so calls through any of them behave alike; Companion is a
 * separate object with the same methods.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logger, over Timber. The code reads the one logger under several names (instance,
 * logger, delegate, log, TREE, INSTANCE, Companion) and through static calls.
 */
public final class AppLogger {
    /**
     * It is not final so that Delegate and Companion inherit its methods; d, debug and log all
     * make the same Timber.d call.
     */
    public static class Logger {
        public void debug(String message) { Timber.d(message); }
        public void d(String message) { Timber.d(message); }
        public void log(String message) { Timber.d(message); }
        public void verbose(String message) { Timber.v(message); }
        public void info(String message) { Timber.i(message); }
        public void i(String message) { Timber.i(message); }
        public void warn(String message) { Timber.w(message); }
        public void w(String message) { Timber.w(message); }
        public void error(String message) { Timber.e(message); }
        /**
         * Both argument orders pass the throwable first to Timber.e, which logs its stack trace
         * with the message.
         */
        public void error(String message, Throwable thrown) { Timber.e(thrown, message); }
        public void error(Throwable thrown, String message) { Timber.e(thrown, message); }
        /**
         * The first string is a one-shot Timber tag for this call, not part of the message.
         */
        public void error(String tag, String message) { Timber.tag(tag).e(message); }
    }

    public static final class Delegate extends Logger {
    }

    public static final class Companion extends Logger {
    }

    public static final Companion Companion = new Companion();
    public static final Delegate delegate = new Delegate();
    public static final Logger INSTANCE = delegate;
    public static final Logger instance = delegate;
    public static final Logger logger = delegate;
    public static final Logger TREE = delegate;
    public static final Logger log = delegate;

    private AppLogger() {
    }

    public static void debug(String message) { Timber.d(message); }
    public static void log(String message) { Timber.d(message); }
    public static void info(String message) { Timber.i(message); }
    public static void warn(String message) { Timber.w(message); }
    public static void error(String message) { Timber.e(message); }
    public static void error(String message, Throwable thrown) { Timber.e(thrown, message); }
    public static void logError(String message) { Timber.e(message); }
}
