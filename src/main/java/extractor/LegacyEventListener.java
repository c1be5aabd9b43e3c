/*
 * Deprecated listener whose two callbacks do nothing unless overridden.
 */
package extractor;

@Deprecated
public interface LegacyEventListener {
    default void onEvent(com.google.android.exoplayer2.device.DeviceInfo deviceInfo) {
    }

    default void onStateChanged(int state, boolean flag) {
    }
}
