// Stand-in for the bundled playback engine's entry points (com.sysalin.engine.SysalinEngine, not served) under the
// shortened names that a copied lambda calls (app.library.ui.ValueApplier kinds 3-5): l, j and e hand the engine a
// string for the session whose native handle is given. Without the engine nothing is handed on.
package com.sysalin.engine

object SysalinEngine {
    @JvmStatic
    fun l(handle: Long, value: String): Any? = Unit

    @JvmStatic
    fun j(handle: Long, value: String): Any? = Unit

    @JvmStatic
    fun e(handle: Long, value: String): Any? = Unit

    /** A callback of the engine with a name, an optional code, a value and an optional handle (app.ui.LambdaDispatcher2 kind 8). */
    @JvmStatic
    fun handleCallback(name: String, code: Int?, value: String, handle: Long?): Any? = Unit
}
