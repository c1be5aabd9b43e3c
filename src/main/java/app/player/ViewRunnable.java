/*
 * Runnable whose kind picks one of two jobs. Kind 0 swaps the play button for the pause button in
 * an activity. Any other kind installs a new a_2 on a u_2, which may happen only once.
 */
package app.player;

import android.app.Activity;
import android.widget.ImageButton;

import com.rentatec.R;

import java.util.Objects;

import b5.d_2;

import k7.Intrinsics;

import k9.u_2;

import o9.a_2;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewRunnable(Object object, Object object2, int n) {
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
            ge.a_2.a.f("Showing pause button");
            ImageButton imageButton = (ImageButton)activity.findViewById(R.id.playMediaButton);
            ImageButton pauseButton = (ImageButton)activity.findViewById(R.id.pauseMediaButton);
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the hidden play button keeps its place
            // in the layout.
            imageButton.setVisibility(4);
            pauseButton.setVisibility(0);
            return;
        }
        u_2 provider = (u_2)this.target;
        a_2 newProvider = (a_2)this.argument;
        // Installation is allowed only while b still equals u_2.d; a second call finds b changed
        // and throws IllegalStateException. The check runs outside the synchronized block, and the
        // swap of a and b runs inside it.
        if (provider.b == u_2.d) {
            d_2 handler;
            synchronized (provider) {
                handler = provider.a;
                provider.a = null;
                provider.b = newProvider;
            }
            Objects.requireNonNull(handler);
            return;
        }
        throw new IllegalStateException("provide() can be called only once.");
    }
}
