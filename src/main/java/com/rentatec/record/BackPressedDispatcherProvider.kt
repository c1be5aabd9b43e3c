/*
 * Supplies a BackPressedDispatcher from the Koin container reachable through the given
 * ComponentCallbacks, each time it is invoked.
 */
package com.rentatec.record

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import navigation.BackPressedDispatcher

class BackPressedDispatcherProvider(private val callbacks: ComponentCallbacks) : () -> BackPressedDispatcher {
    override fun invoke(): BackPressedDispatcher = callbacks.getKoin().get(BackPressedDispatcher::class, null, null)
}
