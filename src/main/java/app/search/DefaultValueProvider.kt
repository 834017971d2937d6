/*
 * Supplies the initial value for a numbered slot: most selectors give a fresh mutable state
 * holding false, 0, null or an empty list, and others give Unit. Selector 4 instead asks for an 8
 * MB receive window, compares the granted size with an optional ceiling, logs the outcome and
 * returns 8388608 or 0.
 */
package app.search

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import app.common.ReceiveWindowCeiling
import app.ui.ReceiveWindowGrant

public class DefaultValueProvider(val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> mutableStateOf(false)
            1 -> mutableStateOf(false)
            2 -> mutableStateOf(false)
            3 -> mutableStateOf(0)
            4 -> {
                val grant = ReceiveWindowGrant()
                val ceiling = ReceiveWindowCeiling()
                // Any failure from the grant counts as 0 bytes, which never reaches 16 MB, so
                // without a ceiling the result is 0.
                val grantedBytes = runCatching { (grant.invoke(8388608) as Number).toInt() }.getOrDefault(0)
                val tuningMax = ceiling.invoke() as Int?
                // The 8 MB window is used only when the grant exceeds the ceiling, or reaches 16 MB without one
                var used = true
                // Example: no ceiling and 16777216 granted makes used true and returns 8388608; a
                // ceiling of 20971520 with the same grant returns 0.
                if (if (tuningMax != null) grantedBytes <= tuningMax else grantedBytes < 16777216) {
                    used = false
                }
                // Logging failures are swallowed so they cannot change the returned value.
                runCatching {
                    Log.i(
                        "ReceiveWindow",
                        "RECEIVE_WINDOW: requestedKb=8192 grantedKb=" + grantedBytes / 1024 + " tuningMaxKb=" +
                            (if (tuningMax != null) tuningMax / 1024 else "-").toString() + " used=" + used
                    )
                }
                if (used) 8388608 else 0
            }
            5 -> Unit
            6 -> mutableStateOf(null)
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> mutableStateOf(false)
            11 -> mutableStateOf(false)
            12 -> mutableStateOf(false)
            13 -> mutableStateOf(false)
            14 -> mutableStateOf(false)
            15 -> Unit
            16 -> mutableStateOf(emptyList<Any?>())
            17 -> Unit
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> mutableStateOf(null)
            23 -> mutableStateOf(false)
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
