package app.player;

import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

/**
 * One media (a frame's video view or an audio file) that PlaylistPlayer plays on its own player.
 */
public interface MediaPlayable {
    /** The player this media was given by {@link #setPlayer}, or null before that. */
    SessionPlayer getSessionPlayer();

    /** Hands this media its player; the media sets its item on it. */
    void setPlayer(MediaPlayer player);
}
