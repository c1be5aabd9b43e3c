/*
 * Builds a Handler for a given Looper, optionally asynchronous. For async handlers on API 28 and
 * up it calls Handler.createAsync reflectively. On older versions it looks up the constructor
 * taking a Looper, a Callback and a boolean, and returns a plain Handler if that constructor is
 * missing. When the object initializes, it tries to wrap an async main-looper Handler as a
 * coroutine dispatcher.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Null when the main looper dispatcher can't be created.
        val mainDispatcher: HandlerDispatcher? = runCatching {
            asHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
        }.getOrNull()
    }

    @JvmStatic
    fun asHandler(looper: Looper, async: Boolean): Handler {
        // A synchronous request always gets a plain Handler.
        if (!async) {
            return Handler(looper)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // createAsync is static, hence the null receiver in invoke.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Before API 28 the async constructor is only reachable through reflection.
        val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            return Handler(looper)
        }
        // Passes a null callback and true to make the handler asynchronous.
        return constructor.newInstance(looper, null, true)
    }

}
