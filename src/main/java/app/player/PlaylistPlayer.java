package app.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.rentatec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import logging.AppLogger;

/**
 * Plays several media together (the recorded frames' videos and the combined audio), one media2
 * MediaPlayer each. Every action runs as a task on the player's single thread, submitted with
 * {@link #submitTask}; views are touched on the main thread only. The players are closed on the
 * main thread too, so a video view's callback there never queries a player while it is closed.
 */
public final class PlaylistPlayer {
    /** Guards the players while they are started, paused or released. */
    public final Object playerLock = new Object();
    /** Guards loading: the media list and the players made for it. */
    public final Object loadLock = new Object();
    /** Set by a user pause, so the end of a paused media does not release the players. */
    public volatile boolean paused;
    /** The single thread every submitted task runs on. */
    public final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    /**
     * media and players are parallel lists: the player at index i is the one handed to the media
     * at index i.
     */
    private final List<MediaPlayable> media = new ArrayList<>();
    /**
     * Both lists are changed only under playerLock.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Posts to the main thread from any thread, the player's executor included.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the player's thread; a failing task is logged and gives idle results. */
    @SuppressWarnings("unchecked")
    public <T> ListenableFuture<T> submitTask(Callable<T> task) {
        return (ListenableFuture<T>) executor.submit(new SafeCallable(task, this));
    }

    /** The name RecordActivity submits its play and seek tasks under; both give the players' results. */
    @SuppressWarnings("unchecked")
    public ListenableFuture<List<SessionPlayer.PlayerResult>> submit(Callable<?> task) {
        // Unlike submitTask, the task is not wrapped: its failure reaches the future's get as an
        // ExecutionException. The cast is unchecked, so a task that gives anything but a result
        // list fails only where that list is read.
        return (ListenableFuture<List<SessionPlayer.PlayerResult>>) (ListenableFuture<?>) executor.submit(task);
    }

    /**
     * Makes one player per media (after releasing the earlier ones), hands each media its player
     * on the main thread, registers the end-of-media listener and prepares them all.
     */
    public List<SessionPlayer.PlayerResult> loadMedia(Activity activity, MediaPlayable... newMedia) throws InterruptedException {
        // Java monitors are reentrant, so SeekMediaTask can call this while already holding
        // loadLock.
        synchronized (loadLock) {
            // The earlier players are closed before the media are handed their new ones.
            closeOnMainThread(forgetPlayers());
            // The seek bar reset is posted, not awaited.
            activity.runOnUiThread(new ResetSeekBarRunnable(this, activity));
            List<ListenableFuture<SessionPlayer.PlayerResult>> futures = new ArrayList<>();
            // The players are handed over on the main thread without holding the player lock, so
            // the main thread never waits for it meanwhile.
            for (MediaPlayable playable : newMedia) {
                MediaPlayer player = new MediaPlayer(activity);
                FutureTask<Void> handOver = new FutureTask<>(() -> playable.setPlayer(player), null);
                activity.runOnUiThread(handOver);
                try {
                    // On the main thread runOnUiThread runs the hand-over at once, so this get
                    // does not wait forever.
                    handOver.get();
                } catch (ExecutionException e) {
                    // A failed hand-over is only logged; the player is still added and prepared.
                    AppLogger.Companion.error("Failed to hand a media its player", e);
                }
                synchronized (playerLock) {
                    // Loaded players stay paused until playAll, so a pause they report before it
                    // (the screen's own loading) is not taken for the end of a media.
                    paused = true;
                    media.add(playable);
                    players.add(player);
                }
                // Every prepare is started before any is awaited, so the players prepare together.
                futures.add(player.prepare());
            }
            // The end-of-media listener is registered once the players are prepared: the pause a
            // prepared player reports is not the end of a media.
            listenOncePrepared(futures, activity);
            try {
                // The results follow the order of newMedia; one failed prepare makes the whole
                // load give idle results.
                return results(futures);
            } catch (ExecutionException e) {
                AppLogger.Companion.error("Failed to prepare the media", e);
                return idleResults();
            }
        }
    }

    /**
     * Waits for every prepare, failed or not; an interrupt propagates and no listener is
     * registered.
     */
    private void listenOncePrepared(List<ListenableFuture<SessionPlayer.PlayerResult>> futures, Activity activity) throws InterruptedException {
        for (ListenableFuture<SessionPlayer.PlayerResult> future : futures) {
            try {
                future.get();
            } catch (ExecutionException e) {
                // Reported with the results.
            }
        }
        synchronized (playerLock) {
            for (MediaPlayer player : players) {
                // The callbacks run on the single player thread, one at a time with the submitted
                // tasks.
                player.registerPlayerCallback(executor, new PlayerStateListener(this, player, activity));
            }
        }
    }

    /** True when players are loaded and the given media are among them (a seek names the frames, not the audio played beside them). */
    public boolean isLoaded(MediaPlayable... candidates) {
        synchronized (playerLock) {
            // Media are matched with equals. With no players this is false, even for no
            // candidates.
            return !players.isEmpty() && media.containsAll(Arrays.asList(candidates));
        }
    }

    /** True when every player is in one of the given SessionPlayer states. */
    public boolean isInState(int... states) {
        synchronized (playerLock) {
            // With no players this is true for any states.
            for (MediaPlayer player : players) {
                boolean found = false;
                for (int state : states) {
                    found |= player.getPlayerState() == state;
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
    }

    public List<SessionPlayer.PlayerResult> playAll(Activity activity) throws InterruptedException, ExecutionException {
        List<ListenableFuture<SessionPlayer.PlayerResult>> futures = new ArrayList<>();
        synchronized (playerLock) {
            // Cleared before playing, so a later end of media may release the players again.
            paused = false;
            for (MediaPlayer player : players) {
                futures.add(player.play());
            }
        }
        // Waits outside playerLock, so callbacks and other holders of the lock are not held up.
        List<SessionPlayer.PlayerResult> results = results(futures);
        activity.runOnUiThread(() -> showPauseButton(activity));
        // The seek bar loop starts only after every player has reported its play result.
        updateSeekBar(activity);
        return results;
    }

    public List<SessionPlayer.PlayerResult> pause(Activity activity) {
        List<ListenableFuture<SessionPlayer.PlayerResult>> futures = new ArrayList<>();
        synchronized (playerLock) {
            // Set before pausing, so the pauses the players report are not taken for the end of a
            // media.
            paused = true;
            for (MediaPlayer player : players) {
                futures.add(player.pause());
            }
        }
        activity.runOnUiThread(() -> showPlayButton(activity));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Called from a view: the players pause on their own; the main thread does not wait.
            return idleResults();
        }
        try {
            return results(futures);
        } catch (InterruptedException | ExecutionException e) {
            AppLogger.Companion.error("Failed to pause", e);
            return idleResults();
        }
    }

    /** Closes every player and forgets the media; the seek bar goes back to the start. */
    public void release(Activity activity) {
        // Forgotten at once under playerLock, so no later action reaches these players while they
        // wait to be closed.
        List<MediaPlayer> closing = forgetPlayers();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeAll(closing);
        } else {
            // Off the main thread the caller may hold playerLock (the end-of-media listener), which
            // the main thread may be waiting for: a later task has them closed on the main thread,
            // and no other task runs meanwhile.
            try {
                executor.execute(() -> closeOnMainThread(closing));
            } catch (RejectedExecutionException e) {
                // Only a shut-down executor rejects the task; the close is then posted straight to
                // the main thread, without waiting.
                mainHandler.post(() -> closeAll(closing));
            }
        }
        activity.runOnUiThread(new ResetSeekBarRunnable(this, activity));
    }

    /** Forgets the media and their players, and gives the players back to be closed. */
    private List<MediaPlayer> forgetPlayers() {
        synchronized (playerLock) {
            // A copy, since the list is cleared next.
            List<MediaPlayer> forgotten = new ArrayList<>(players);
            players.clear();
            media.clear();
            return forgotten;
        }
    }

    /** Closes the players on the main thread and waits for it. */
    private void closeOnMainThread(List<MediaPlayer> closing) {
        // On the main thread the players are closed directly: posting and waiting there would
        // never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeAll(closing);
            return;
        }
        // Nothing to close: no post and no wait.
        if (closing.isEmpty()) {
            return;
        }
        FutureTask<Void> close = new FutureTask<>(() -> closeAll(closing), null);
        mainHandler.post(close);
        try {
            close.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored; the close may still run later on the main thread.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            AppLogger.Companion.error("Failed to close the media players", e);
        }
    }

    private static void closeAll(List<MediaPlayer> closing) {
        for (MediaPlayer player : closing) {
            try {
                // Each close is tried on its own, so one failure does not leave the others open.
                player.close();
            } catch (Exception e) {
                AppLogger.Companion.error("Failed to close a media player", e);
            }
        }
    }

    public List<SessionPlayer.PlayerResult> forEachPlayer(IndexedPlayerAction action) throws InterruptedException, ExecutionException {
        List<ListenableFuture<SessionPlayer.PlayerResult>> futures = new ArrayList<>();
        synchronized (playerLock) {
            for (MediaPlayer player : players) {
                // The seeks start under playerLock but are awaited outside it.
                futures.add(action.apply(player));
            }
        }
        return results(futures);
    }

    public List<SessionPlayer.PlayerResult> idleResults() {
        // A new empty list on each call, so a caller may add to it.
        return new ArrayList<>();
    }

    /** The loaded media with the longest duration: its end is the end of the playlist. */
    public MediaPlayable currentItem() {
        synchronized (playerLock) {
            MediaPlayable longest = null;
            // Starting from Long.MIN_VALUE, the first media whose player reports a greater
            // duration wins, and ties keep the earlier one. The result is null when no media has a
            // player yet.
            long longestDuration = Long.MIN_VALUE;
            for (MediaPlayable playable : media) {
                SessionPlayer player = playable.getSessionPlayer();
                if (player != null && player.getDuration() > longestDuration) {
                    longestDuration = player.getDuration();
                    longest = playable;
                }
            }
            return longest;
        }
    }

    public String stateName(int state) {
        switch (state) {
            case SessionPlayer.PLAYER_STATE_IDLE:
                return "IDLE";
            case SessionPlayer.PLAYER_STATE_PAUSED:
                return "PAUSED";
            case SessionPlayer.PLAYER_STATE_PLAYING:
                return "PLAYING";
            // Every other value, PLAYER_STATE_ERROR included, is named ERROR.
            default:
                return "ERROR";
        }
    }

    public void showToast(String text, Activity activity) {
        // Posted to the main thread, so any thread may call this.
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    public SeekBar findSeekBar(Activity activity) {
        return activity.findViewById(R.id.videoProgressBar);
    }

    public void showPlayButton(Activity activity) {
        View play = activity.findViewById(R.id.playMediaButton);
        View pause = activity.findViewById(R.id.pauseMediaButton);
        // When either button is missing from the layout, neither is changed.
        if (play != null && pause != null) {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        }
    }

    private void showPauseButton(Activity activity) {
        View play = activity.findViewById(R.id.playMediaButton);
        View pause = activity.findViewById(R.id.pauseMediaButton);
        if (play != null && pause != null) {
            // INVISIBLE keeps the play button's space, unlike the GONE in showPlayButton.
            play.setVisibility(View.INVISIBLE);
            pause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While playing, shows the longest media's position on the seek bar twice a second. The
     * player is read on the player's thread, the views are set on the main thread.
     */
    private void updateSeekBar(Activity activity) {
        executor.execute(() -> {
            MediaPlayable longest = currentItem();
            // The loop ends when nothing is loaded, when playback is paused or when the activity
            // is destroyed; playAll starts it again.
            if (longest == null || paused || activity.isDestroyed()) {
                return;
            }
            SessionPlayer player = longest.getSessionPlayer();
            // An unknown or negative duration shows as a bar with max 0.
            long duration = Math.max(0L, player.getDuration());
            long position = player.getCurrentPosition();
            mainHandler.post(() -> {
                SeekBar seekBar = findSeekBar(activity);
                TextView start = activity.findViewById(R.id.mediaDurationStart);
                if (seekBar != null && start != null) {
                    // The int casts hold for positions and durations up to Integer.MAX_VALUE ms,
                    // about 24 days.
                    seekBar.setMax((int) duration);
                    seekBar.setProgress((int) position);
                    long seconds = position / 1000L;
                    // Position 125000 ms shows as 2:05.
                    start.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
                }
                // The next round is queued only after the views are set, so one loop's rounds
                // never overlap.
                mainHandler.postDelayed(() -> updateSeekBar(activity), 500L);
            });
        });
    }

    private static List<SessionPlayer.PlayerResult> results(List<ListenableFuture<SessionPlayer.PlayerResult>> futures) throws InterruptedException, ExecutionException {
        List<SessionPlayer.PlayerResult> results = new ArrayList<>();
        for (ListenableFuture<SessionPlayer.PlayerResult> future : futures) {
            // Each future is awaited in order; the first failure throws and the rest of the
            // results are dropped.
            results.add(future.get());
        }
        return results;
    }
}
