/*
 * Callable that runs a wrapped Callable and returns the PlaylistPlayer's idleResults, whatever the
 * wrapped call returned.
 */
package app.player;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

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
        Intrinsics.checkNotNullParameter(callable, "$wrapped");
        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");
        // Any Exception from the wrapped call is logged and swallowed, so the caller never sees
        // it; an Error still propagates.
        try {
            callable.call();
        } catch (Exception exception) {
            Timber.e(exception, "Failed to execute media player action");
        }
        return playlistPlayer.idleResults();
    }
}
