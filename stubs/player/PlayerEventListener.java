// Stand-in for an ExoPlayer player event listener, in the form the code uses (onChanged = onSeekProcessed).
package player;

public interface PlayerEventListener {
    void onChanged();
}
