/*
 * Plays one audio file beside the frames' videos. PlaylistPlayer hands it a player through
 * setPlayer, which keeps the player and sets the file's Uri as its item. getSessionPlayer then
 * returns that player, and returns null until it has been handed one.
 */
package app.player;

import android.net.Uri;

import androidx.media2.common.SessionPlayer;
import androidx.media2.common.UriMediaItem;
import androidx.media2.player.MediaPlayer;

import java.io.File;

/**
 * An audio file (the combined audio, or one frame's audio) played beside the frames' videos.
 */
public final class AudioMedia implements MediaPlayable {
    public final String path;
    private MediaPlayer player;

    public AudioMedia(String path) {
        this.path = path;
    }

    @Override
    public SessionPlayer getSessionPlayer() {
        return player;
    }

    @Override
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        player.setMediaItem(new UriMediaItem.Builder(Uri.fromFile(new File(path))).build());
    }

    @Override
    public boolean equals(Object other) {
        // Equality goes by path alone, so PlaylistPlayer.isLoaded matches a new instance made for
        // the same file.
        return other instanceof AudioMedia && ((AudioMedia) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
