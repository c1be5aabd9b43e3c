/*
 * Callable that calls pause on a PlaylistPlayer for the stored activity and returns pause's
 * result. It can be submitted to an executor and its outcome read back from the Future.
 */
package app.player;

import android.app.Activity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import k7.Intrinsics;

public final class PlayCallable implements Callable {
    public final PlaylistPlayer controller;
    public final Activity activity;

    public PlayCallable(PlaylistPlayer playlistPlayer, Activity activity) {
        this.controller = playlistPlayer;
        this.activity = activity;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        PlaylistPlayer playlistPlayer = this.controller;
        Activity activity = this.activity;
        k7.Intrinsics.f(playlistPlayer, "this$0");
        k7.Intrinsics.f(activity, "$activity");
        return playlistPlayer.pause(activity);
    }
}
