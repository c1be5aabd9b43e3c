package app.player;

import androidx.media2.player.MediaPlayer;

import e6.d0_2;

import f6.v_2;
import f6.w_2;

import k7.Intrinsics;

import r4.q;

/**
 * Kind 0 attaches the media player to the playable. Kind 1 passes the string to a0. Any other kind
 * passes the event to p.
 */
public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PlayerRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        if (n == 0) {
            MediaPlayable mediaPlayable = (MediaPlayable)this.target;
            MediaPlayer mediaPlayer = (MediaPlayer)this.argument;
            k7.Intrinsics.f(mediaPlayable, "$it");
            k7.Intrinsics.f(mediaPlayer, "$sessionPlayer");
            // Binds this specific MediaPlayer to the playable it was created for.
            mediaPlayable.setPlayer(mediaPlayer);
            return;
        }
        if (n != 1) {
            v_2.a_2 dispatcher = (v_2.a_2)this.target;
            w_2 event = (w_2)this.argument;
            v_2 listener = dispatcher.b;
            int unusedValue = d0_2.a;
            listener.p(event);
            return;
        }
        q.a_2 dispatcher = (q.a_2)this.target;
        String string = (String)this.argument;
        q listener = dispatcher.b;
        int unusedValue = d0_2.a;
        listener.a0(string);
    }
}
