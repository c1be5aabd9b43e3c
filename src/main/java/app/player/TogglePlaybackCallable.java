/*
 * Callable that toggles playback of a set of media under the PlaylistPlayer's loadLock. If the
 * media are loaded and at least one is playing, it pauses. Otherwise it loads the media and plays
 * them all. It returns the result list of whichever of pause or playAll ran.
 */
package app.player;

import timber.log.Timber;
import android.app.Activity;

import androidx.media2.common.SessionPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

public final class TogglePlaybackCallable implements Callable {

    public final PlaylistPlayer controller;

    public final MediaPlayable[] playableMedia;

    public final Activity activity;

    public TogglePlaybackCallable(PlaylistPlayer playlistPlayer, MediaPlayable[] mediaPlayableArray, Activity activity) {
        this.controller = playlistPlayer;
        this.playableMedia = mediaPlayableArray;
        this.activity = activity;
    }

    @Override

    public final Object call() throws InterruptedException, ExecutionException {
        // Stays false unless the scan below finds a playing item. It is also false when the media
        // are not loaded, because the scan is then skipped.
        boolean anyPlaying = false;

        PlaylistPlayer playlistPlayer = this.controller;
        MediaPlayable[] mediaPlayableArray = this.playableMedia;
        Activity activity = this.activity;

        Intrinsics.checkNotNullParameter(playlistPlayer, "this$0");

        Intrinsics.checkNotNullParameter(mediaPlayableArray, "$playableMedia");

        Intrinsics.checkNotNullParameter(activity, "$activity");

        List<SessionPlayer.PlayerResult> results;

        Object lock = playlistPlayer.loadLock;

        synchronized (lock) {

            // Each call receives a copy of the array, so the stored array is never passed on
            // itself.
            if (playlistPlayer.isLoaded(Arrays.copyOf(mediaPlayableArray, mediaPlayableArray.length))) {

                int count = mediaPlayableArray.length;

                int index = 0;

                while (index < count) {
                    boolean isPlaying;

                    MediaPlayable mediaPlayable = mediaPlayableArray[index];

                    index++;
                    SessionPlayer sessionPlayer = mediaPlayable.getSessionPlayer();
                    // An item with no session player counts as not playing. The scan stops at the
                    // first playing item, so items after it are never logged.
                    if (sessionPlayer == null || sessionPlayer.getPlayerState() != SessionPlayer.PLAYER_STATE_PLAYING) {
                        isPlaying = false;
                    } else {
                        isPlaying = true;
                    }
                    Timber.i("isPlaying -> " + isPlaying);
                    if (isPlaying) {
                        anyPlaying = true;
                        break;
                    }
                }
                if (anyPlaying) {
                    results = playlistPlayer.pause(activity);
                } else {
                    // When loaded media are all not playing, they go through loadMedia again
                    // before playAll, the same path taken when they were not loaded.
                    playlistPlayer.loadMedia(activity, Arrays.copyOf(mediaPlayableArray, mediaPlayableArray.length));
                    results = playlistPlayer.playAll(activity);
                }
            } else {
                playlistPlayer.loadMedia(activity, Arrays.copyOf(mediaPlayableArray, mediaPlayableArray.length));
                results = playlistPlayer.playAll(activity);
            }
        }
        return results;
    }
}
