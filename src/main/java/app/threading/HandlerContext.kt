package app.threading

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * kotlinx.coroutines' Handler dispatcher (its HandlerContext is internal), made through the public
 * asCoroutineDispatcher: named [name], and its immediate form when [invokeImmediately] is set.
 */
fun HandlerContext(handler: Handler, name: String?, invokeImmediately: Boolean): HandlerDispatcher {
    val dispatcher = handler.asCoroutineDispatcher(name)
    return if (invokeImmediately) dispatcher.immediate else dispatcher
}
