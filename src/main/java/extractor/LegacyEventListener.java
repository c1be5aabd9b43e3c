package extractor;

@Deprecated
public interface LegacyEventListener {
    default void onEvent(PlayerEvent playerEvent) {
    }

    default void onStateChanged(int state, boolean flag) {
    }
}
