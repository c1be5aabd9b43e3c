/*
 * Builds an animator that grows or shrinks a circular reveal on a RevealView, keeping the view's
 * stored RevealInfo in step with the platform clipping animation.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealAnimator {
    public static Animator createRevealAnimator(RevealView revealView, float centerX, float centerY, float radius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(revealView, RevealView.RevealProperty.REVEAL_INFO, RevealView.RevealEvaluator.INSTANCE, new RevealView.RevealInfo(centerX, centerY, radius));
        RevealView.RevealInfo revealInfo = revealView.getRevealInfo();
        // The start radius comes from the current RevealInfo, so callers must set one first. The
        // cast requires the RevealView to be a View, and the centers are truncated, so 10.7
        // becomes 10.
        if (revealInfo != null) {
            float startRadius = revealInfo.radius;
            Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, startRadius, radius);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(revealAnimator, circularReveal);
            return animatorSet;
        }
        throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
    }
}
