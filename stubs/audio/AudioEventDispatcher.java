// Stand-in for an ExoPlayer audio event listener, in the form the code uses (onError with the exception).
package audio;

public final class AudioEventDispatcher {
    private AudioEventDispatcher() {}

    public interface Listener {
        void onError(Exception exception);
    }
}
