/*
 * Starts playback by submitting a PlaybackStartAction, built with both the player and the
 * activity, to the activity's mediaPlayer.
 */
package app.recording;

import com.rentatec.record.RecordActivity;

import kotlin.jvm.internal.Intrinsics;

import app.player.PlaybackStartAction;
import app.player.PlaylistPlayer;

public final class PlayerStartRunnable implements Runnable {
    public final RecordActivity activity;

    public PlayerStartRunnable(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        RecordActivity recordActivity = this.activity;
        Intrinsics.checkNotNullParameter(recordActivity, "this$0");
        // mediaPlayer is read at run time; if it has not been set, run throws
        // UninitializedPropertyAccessException and nothing is submitted.
        PlaylistPlayer playlistPlayer = recordActivity.mediaPlayer;
        if (playlistPlayer != null) {
            playlistPlayer.submitTask(new PlaybackStartAction(playlistPlayer, recordActivity));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }
    }
}
