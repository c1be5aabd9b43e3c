/*
 * Callable that, under the PlaylistPlayer's loadLock, first makes sure the given media are loaded.
 * It then applies an IndexedPlayerAction built with the stored index through forEachPlayer and
 * returns those results. The load, the state check, the pause and the action all happen under that
 * one lock, so other tasks taking it cannot change the loaded media in between.
 */
package app.player;

import android.app.Activity;

import androidx.media2.common.SessionPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

public final class SeekMediaTask implements Callable {
    public final PlaylistPlayer controller;
    public final MediaPlayable[] media;
    public final Activity activity;
    public final int index;

    public SeekMediaTask(PlaylistPlayer playlistPlayer, MediaPlayable[] mediaPlayableArray, Activity activity, int n) {
        this.controller = playlistPlayer;
        this.media = mediaPlayableArray;
        this.activity = activity;
        this.index = n;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        PlaylistPlayer playlistPlayer = this.controller;
        MediaPlayable[] mediaPlayableArray = this.media;
        Activity activity = this.activity;
        int n = this.index;
        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");
        Intrinsics.checkNotNullParameter(mediaPlayableArray, "$media");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        List<SessionPlayer.PlayerResult> results;
        synchronized (playlistPlayer.loadLock) {
            if (!playlistPlayer.isLoaded(Arrays.copyOf(mediaPlayableArray, mediaPlayableArray.length))) {
                playlistPlayer.loadMedia(activity, Arrays.copyOf(mediaPlayableArray, mediaPlayableArray.length));
            }
            // Only states 2, 0 or 1 go ahead; any other state shows a toast and returns
            // idleResults without touching the players.
            if (!playlistPlayer.isInState(2, 0, 1)) {
                playlistPlayer.showToast("Unable to perform request", activity);
                results = playlistPlayer.idleResults();
            } else {
                // Pausing first means the indexed action is applied to paused players.
                playlistPlayer.pause(activity);
                results = playlistPlayer.forEachPlayer(new IndexedPlayerAction(n, playlistPlayer, activity));
            }
        }
        return results;
    }
}
