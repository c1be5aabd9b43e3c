package media.core;

/**
 * Receives state, format and volume updates.
 */
public interface Listener {
  /**
   * The state values come from callers.
   */
  void onStateChanged(int state);
  void onFormatChanged(PlaybackFormat format);
  void setVolume(float v);
}
