package app.session

import base.LoadingScreen

/**
 * Notes that a screen's project has arrived: that is the screen's second load, after the user.
 */
object SessionTracker {
    @JvmStatic
    fun track(screen: LoadingScreen) {
        screen.finishLoading()
    }
}
