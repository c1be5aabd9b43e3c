// Stand-in for ExoPlayer's BasePlayer.ListenerInvocation (not public in the served ExoPlayer builds), in the form the code uses.
package app.common;

import com.google.android.exoplayer2.Player;

public interface ListenerNotifier {
    interface Invocation {
        void applyTo(Player.EventListener listener);
    }
}
