package app.player;

import java.util.concurrent.Callable;

import k7.Intrinsics;

public final class SafeCallable implements Callable {
    public final Callable wrapped;
    public final PlaylistPlayer controller;

    public SafeCallable(Callable callable, PlaylistPlayer playlistPlayer) {
        this.wrapped = callable;
        this.controller = playlistPlayer;
    }

    @Override
    public final Object call() {
        Callable callable = this.wrapped;
        PlaylistPlayer playlistPlayer = this.controller;
        k7.Intrinsics.f(callable, "$wrapped");
        k7.Intrinsics.f(playlistPlayer, "this$0");
        // Any exception is logged and swallowed. The wrapped result is discarded, and idle results
        // are always returned.
        try {
            callable.call();
        } catch (Exception exception) {
            ge.a_2.a.b(exception, "Failed to execute media player action");
        }
        return playlistPlayer.idleResults();
    }
}
