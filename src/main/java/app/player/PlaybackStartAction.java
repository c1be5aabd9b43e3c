/*
 * Callable that runs the PlaylistPlayer's playAll for the stored activity and returns playAll's
 * result. The player and activity are fixed at construction and checked for null on each call;
 * either one being null throws NullPointerException.
 */
package app.player;

import android.app.Activity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStartAction implements Callable {
    public final PlaylistPlayer controller;
    public final Activity activity;

    public PlaybackStartAction(PlaylistPlayer playlistPlayer, Activity activity) {
        this.controller = playlistPlayer;
        this.activity = activity;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        PlaylistPlayer playlistPlayer = this.controller;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        return playlistPlayer.playAll(activity);
    }
}
