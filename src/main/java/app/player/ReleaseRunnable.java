/*
 * Runnable that calls release on a PlaylistPlayer for the stored activity. Both are captured at
 * construction, so the call can be deferred.
 */
package app.player;

import android.app.Activity;

import k7.Intrinsics;

public final class ReleaseRunnable implements Runnable {
    public final PlaylistPlayer controller;
    public final Activity activity;

    public ReleaseRunnable(PlaylistPlayer playlistPlayer, Activity activity) {
        this.controller = playlistPlayer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlaylistPlayer playlistPlayer = this.controller;
        Activity activity = this.activity;
        k7.Intrinsics.f(playlistPlayer, "this$0");
        k7.Intrinsics.f(activity, "$activity");
        playlistPlayer.release(activity);
    }
}
