/*
 * Runnable whose kind picks one of two jobs. Kind 0 asks a PlaylistPlayer to show the play button
 * in an activity. Any other kind adds an entry to one of two sets on an r_2 while holding that
 * r_2's monitor.
 */
package app.player;

import android.app.Activity;

import java.util.Set;

import k7.Intrinsics;

import k9.r_2;

import o9.a_2;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        if (n == 0) {
            PlaylistPlayer playlistPlayer = (PlaylistPlayer)this.target;
            Activity activity = (Activity)this.argument;
            k7.Intrinsics.f(playlistPlayer, "this$0");
            k7.Intrinsics.f(activity, "$activity");
            playlistPlayer.showPlayButton(activity);
            return;
        }
        r_2 registry = (r_2)this.target;
        a_2 provider = (a_2)this.argument;
        synchronized (registry) {
            Set set;
            Object item = provider;
            // If b is null, the argument itself goes into a; otherwise the value from its get()
            // goes into b.
            if (registry.b == null) {
                set = registry.a;
            } else {
                set = registry.b;
                item = provider.get();
            }
            set.add(item);
            return;
        }
    }
}
