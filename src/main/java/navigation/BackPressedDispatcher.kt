package navigation

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Hands a screen's back presses to the given action instead of the default finish.
 */
class BackPressedDispatcher {
    fun register(activity: ComponentActivity, onBackPressed: () -> Unit) {
        // Tied to the activity's lifecycle, so the callback is removed when the activity is
        // destroyed. It is enabled from the start (true).
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }
}
