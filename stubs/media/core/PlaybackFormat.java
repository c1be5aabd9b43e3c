// Stand-in for the playback format type of an unidentified player-control interface (type only).
package media.core;

public class PlaybackFormat {
}
