/*
 * Serves two unrelated callbacks, and the owner's type decides which one may be used. As an
 * Observer it reacts to upload WorkInfo for an UploadVideoActivity owner. As a TaskCallback it
 * returns a finished QueueItem to a ResultQueue owner's pool. Calling either method with the other
 * kind of owner fails with ClassCastException at the first cast.
 */
package app.upload;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.rentatec.MainActivity;
import com.rentatec.R;
import com.rentatec.user.LoginActivity;
import com.rentatec.video.upload.UploadVideoActivity;

import logging.AppLogger;

import queue.QueueItem;
import queue.ResultQueue;

import tasks.Dispatcher;
import tasks.TaskSource;

public final class UploadResultHandler implements Observer, TaskSource.TaskCallback {
    public final Object owner;

    @Override
    public void onChanged(Object o) {
        UploadVideoActivity activity = (UploadVideoActivity) this.owner;
        WorkInfo workInfo = (WorkInfo) o;
        int defaultResult = UploadVideoActivity.DEFAULT_RESULT;
        if (workInfo == null) {
            return;
        }
        // Only SUCCEEDED work is acted on; running, failed or cancelled states do nothing. A
        // missing statusCode reads as -1 and takes the unknown-error branch.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            int intData = workInfo.getOutputData().getInt("statusCode", -1);
            if (intData != 200) {
                if (intData != 400) {
                    if (intData != 401) {
                        Toast.makeText(activity.getApplicationContext(), "An unknown error occurred", 1).show();
                        AppLogger.logger.error(UploadVideoActivity.class.getName(), "Video upload failed with an unknown statusCode=" + intData);
                    }
                    else {
                        // A 401 sends the user to LoginActivity with refreshToken set, under
                        // request code 1.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("refreshToken", true);
                        activity.startActivityForResult(intent, 1);
                        Toast.makeText(activity.getApplicationContext(), "Session ended, redirecting to login...", 1).show();
                    }
                }
                else {
                    Toast.makeText(activity.getApplicationContext(), "Video upload failed (400)", 1).show();
                    AppLogger.logger.error(UploadVideoActivity.class.getName(), "Video upload failed statusCode 400");
                }
            }
            else {
                AppLogger.logger.info("Upload video complete");
                Toast.makeText(activity.getApplicationContext(), "Video upload successful!", 1).show();
                // A 200 opens MainActivity on the uploaded tab.
                Intent intent2 = new Intent(activity, MainActivity.class);
                intent2.putExtra("activeTab", R.id.uploaded);
                activity.startActivity(intent2);
            }
        }
    }

    @Override
    public void onTaskReady(final TaskSource taskSource) {
        final Dispatcher resultQueue = (ResultQueue) this.owner;
        final QueueItem queueItem = (QueueItem) taskSource;
        final Object lock = resultQueue.lock;
        // Inside the lock the item is cleared and stored at slot availableCount, so a count of 2
        // stores at slot 2 and becomes 3, before notifyIfReady runs. This keeps count, slot and
        // notification in step for other code holding the same lock.
        synchronized (lock) {
            queueItem.clear();
            resultQueue.availableItems[resultQueue.availableCount++] = queueItem;
            resultQueue.notifyIfReady();
        }
    }

    public UploadResultHandler(final Object owner) {
        this.owner = owner;
    }
}
