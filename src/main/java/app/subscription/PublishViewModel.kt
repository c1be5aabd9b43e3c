package app.subscription

import androidx.activity.ComponentActivity

/**
 * What the viewer shows depends on the subscription: a free user sees a banner ad, a subscriber none.
 */
class PublishViewModel(private val premiumFeatureGate: PremiumFeatureGate) {
    /** Runs the ad task (for example loading the banner) only for a user without a subscription. */
    fun observe(activity: ComponentActivity, adTask: Runnable) {
        // The subscription check is left to the gate. This class keeps no state of its own.
        premiumFeatureGate.checkPremiumFeature(activity, adTask)
    }
}
