package com.rentatec.record.media_player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;
import androidx.media2.widget.VideoView;

import app.player.MediaPlayable;

/**
 * A recorded frame's video view. It keeps the frame's media item and plays it on the player
 * PlaylistPlayer hands it.
 */
public class SingleMediaVideoView extends VideoView implements MediaPlayable {
    private MediaItem mediaItem;
    private MediaPlayer player;

    public SingleMediaVideoView(Context context) {
        super(context);
    }

    public SingleMediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the frame's media item for the player it is given later. */
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public SessionPlayer getSessionPlayer() {
        // Null until setPlayer has run.
        return player;
    }

    @Override
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        // setMediaItem must have been called first; otherwise the player is given a null item.
        player.setMediaItem(mediaItem);
        super.setPlayer(player);
    }
}
