// Stand-in for a lambda of the extension API's MainAPI.kt facade under its shortened name (k: a string and an md.w_2,
// app.library.ui.ValueApplier kind 2). What it makes of them is not known; it hands back nothing.
package com.elvarex.cloudstream3

object MainAPIKt {
    @JvmStatic
    fun k(value: String, target: md.w_2): Any? = null
}
