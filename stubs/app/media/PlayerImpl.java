// Stand-in for ExoPlayer 2.14's ExoPlayerImpl, whose repeat mode field (read here as state) is private in the served build.
package app.media;

public class PlayerImpl {
    public int state;
}
