// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class PendingAction implements Runnable {
    public final Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
