// Stand-in for ExoPlayer's decoder output buffer (its internals are not public in the form the
// code uses): a buffer that tells its owner when it is handed back.
package tasks;

public interface TaskSource {
    interface TaskCallback {
        void onTaskReady(TaskSource taskSource);
    }
}
