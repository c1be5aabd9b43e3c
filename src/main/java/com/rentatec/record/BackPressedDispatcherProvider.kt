package com.rentatec.record

import android.content.ComponentCallbacks
import g2.b_2
import navigation.BackPressedDispatcher

/**
 * Supplies the BackPressedDispatcher from the dependency container for RecordActivity's lazy
 * property.
 */
class BackPressedDispatcherProvider(private val callbacks: ComponentCallbacks) : () -> BackPressedDispatcher {
    override fun invoke(): BackPressedDispatcher = b_2.e(callbacks).a(BackPressedDispatcher::class, null, null)
}
