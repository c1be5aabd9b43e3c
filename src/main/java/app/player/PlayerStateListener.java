/*
 * Media player callback that logs every state change by name and, on state 1, may release the
 * PlaylistPlayer for the stored activity. The check and the release run under the player's
 * playerLock, so they do not interleave with other code holding that lock.
 */
package app.player;

import android.app.Activity;

import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

import app.common.StringConcat;
import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateListener extends MediaPlayer.PlayerCallback {
    public final Activity activity;
    public final PlaylistPlayer controller;
    public final SessionPlayer sessionPlayer;

    public PlayerStateListener(PlaylistPlayer playlistPlayer, SessionPlayer sessionPlayer, Activity activity) {
        this.controller = playlistPlayer;
        this.sessionPlayer = sessionPlayer;
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(SessionPlayer sessionPlayer, int n) {
        Intrinsics.checkNotNullParameter(sessionPlayer, "player");
        Timber.i(StringConcat.concat("MediaPlayer state: ", this.controller.stateName(n)));
        // Only state 1 is acted on; any other state is just logged.
        if (n == 1) {
            PlaylistPlayer playlistPlayer = this.controller;
            SessionPlayer sessionPlayer2 = this.sessionPlayer;
            Activity activity = this.activity;
            Object lock = playlistPlayer.playerLock;
            synchronized (lock) {
                // A pause requested earlier leaves paused set, and then nothing is released.
                if (playlistPlayer.paused) {
                    Timber.d("User requested pause, not calling release()");
                    return;
                }
                long duration = sessionPlayer2.getDuration();
                boolean isLongest = false;
                MediaPlayable mediaPlayable = playlistPlayer.currentItem();
                if (mediaPlayable != null) {
                    sessionPlayer2 = mediaPlayable.getSessionPlayer();
                    // The release runs only when the current item's session player reports the
                    // same duration as the player this listener was built with. For example, 90000
                    // against 90000 releases, but 90000 against 120000 does not. A missing current
                    // item or missing session player never releases.
                    if (sessionPlayer2 != null && sessionPlayer2.getDuration() == duration) {
                        isLongest = true;
                    }
                }
                if (isLongest) {
                    Timber.d("Longest media completed, queueing release()");
                    playlistPlayer.release(activity);
                }
                return;
            }
        }
    }
}
