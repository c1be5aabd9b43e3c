/*
 * Callable that loads the stored media into a PlaylistPlayer for the stored activity and returns
 * what loadMedia returns. All three values are fixed at construction, and each is checked for null
 * when called.
 */
package app.player;

import android.app.Activity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class PrepareCallable implements Callable {
    public final PlaylistPlayer controller;

    public final Activity activity;

    public final MediaPlayable[] media;

    public PrepareCallable(PlaylistPlayer playlistPlayer, Activity activity, MediaPlayable[] mediaPlayableArray) {
        this.controller = playlistPlayer;
        this.activity = activity;
        this.media = mediaPlayableArray;
    }

    @Override

    public final Object call() throws InterruptedException {

        PlaylistPlayer playlistPlayer = this.controller;

        Activity activity = this.activity;

        MediaPlayable[] mediaPlayableArray = this.media;

        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");

        Intrinsics.checkNotNullParameter(activity, "$activity");

        Intrinsics.checkNotNullParameter(mediaPlayableArray, "$media");

        int n = mediaPlayableArray.length;

        // loadMedia receives a fresh copy of the same length, so anything done to that array
        // leaves the stored media untouched.
        return playlistPlayer.loadMedia(activity, Arrays.copyOf(mediaPlayableArray, n));

    }
}
