package media.core;

import android.annotation.TargetApi;
import android.media.AudioFormat;

import java.util.Arrays;

/**
 * Represents the set of audio formats that a device is capable of playing.
 */
@TargetApi(21)
public final class AudioCapabilities {

  /**
   * Capabilities with 16-bit PCM output only.
   */
  public static final AudioCapabilities DEFAULT_CAPABILITIES = new AudioCapabilities(
      new int[] {AudioFormat.ENCODING_PCM_16BIT}, 8);

  /**
   * Same 8-channel limit as the default, but also lists AC-3 and E-AC-3 passthrough encodings.
   */
  public static final AudioCapabilities SURROUND = new AudioCapabilities(
          new int[]{ AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_AC3,
                  AudioFormat.ENCODING_E_AC3 }, 8);

  public final int[] supportedEncodings;
  public final int maxChannelCount;

  /**
   * Constructs new audio capabilities based on a set of supported encodings and a maximum channel
   * count.
   *
   * @param supportedEncodings Supported audio encodings from {@link AudioFormat}.
   * @param maxChannelCount The maximum number of audio channels that can be played simultaneously.
   */
  public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
    if (supportedEncodings != null) {
      // The caller's array is copied before sorting, so later changes to it cannot reach this
      // instance and the caller's order is left as is.
      supportedEncodings = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
      // Sorting makes equals and hashCode independent of the order the encodings were given in.
      Arrays.sort(supportedEncodings);
      this.supportedEncodings = supportedEncodings;
    } else {
      // A null array is stored as an empty one, so the field is never null.
      this.supportedEncodings = new int[0];
    }
    this.maxChannelCount = maxChannelCount;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AudioCapabilities)) {
      return false;
    }
    AudioCapabilities audioCapablities = (AudioCapabilities) other;
    // Arrays.equals needs both arrays sorted, which the constructor guarantees.
    return Arrays.equals(supportedEncodings, audioCapablities.supportedEncodings)
        && maxChannelCount == audioCapablities.maxChannelCount;
  }

  @Override
  public int hashCode() {
    // Must agree with equals: it uses only the same two fields.
    return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
  }

  @Override
  public String toString() {
    return "AudioCapabilities[maxChannelCount=" + maxChannelCount + ", supportedEncodings="
        + Arrays.toString(supportedEncodings) + "]";
  }

}
