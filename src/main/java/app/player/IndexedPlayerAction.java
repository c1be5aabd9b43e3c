package app.player;

import android.app.Activity;

import androidx.media2.common.SessionPlayer;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The per-player step of a seek: moves one player by the given number of seconds (back when
 * negative), not before the start.
 */
public final class IndexedPlayerAction {
    /**
     * Whole seconds, turned into milliseconds for seekTo.
     */
    public final int seconds;
    public final PlaylistPlayer controller;
    public final Activity activity;

    public IndexedPlayerAction(int seconds, PlaylistPlayer controller, Activity activity) {
        this.seconds = seconds;
        this.controller = controller;
        this.activity = activity;
    }

    public ListenableFuture<SessionPlayer.PlayerResult> apply(SessionPlayer player) {
        // Clamped at 0: at 3 s, seconds = -10 gives target 0, not -7000 ms.
        long target = Math.max(0L, player.getCurrentPosition() + seconds * 1000L);
        return player.seekTo(target);
    }
}
