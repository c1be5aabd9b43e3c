/*
 * Animator listener that forwards an animation's start and end to the held RevealView's
 * onRevealStart and onRevealEnd.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final RevealView revealView;

    public RevealAnimatorListener(RevealView revealView) {
        super();
        this.revealView = revealView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.revealView.onRevealEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.revealView.onRevealStart();
    }
}
