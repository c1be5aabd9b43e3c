package app.reveal;

import android.animation.TypeEvaluator;
import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * A view that can be revealed in a circle: Material's CircularRevealWidget, whose RevealInfo it
 * inherits, with its animation property, evaluator and cache calls under the names the tree uses.
 */
public interface RevealView extends CircularRevealWidget {

    /** The reveal starts: the view builds its reveal cache. */
    default void onRevealStart() {
        // Pair this with onRevealEnd so the cache built here is released.
        buildCircularRevealCache();
    }

    /** The reveal ends: the view drops its reveal cache. */
    default void onRevealEnd() {
        destroyCircularRevealCache();
    }

    final class RevealProperty {
        /**
         * Animate this property with RevealEvaluator.INSTANCE, for example through
         * ObjectAnimator.ofObject, so RevealInfo values are interpolated between start and end.
         */
        public static final Property<CircularRevealWidget, RevealInfo> REVEAL_INFO =
                CircularRevealProperty.CIRCULAR_REVEAL;

        private RevealProperty() {
        }
    }

    final class RevealEvaluator {
        public static final TypeEvaluator<RevealInfo> INSTANCE = CircularRevealEvaluator.CIRCULAR_REVEAL;

        private RevealEvaluator() {
        }
    }
}
