/*
 * Wraps one nullable callback as a one-argument function and, depending on the integer kind fixed
 * at construction, casts or converts the incoming value before forwarding it. Most kinds cast to
 * an expected type and pass the value straight through. Others map a LibraryOption to an enum
 * entry or string, reduce a FocusStatus to a Boolean, wrap an Int in IntValue, or rewrite an
 * HttpRequestBuilder's URL. A value of the wrong type throws ClassCastException, and most kinds
 * dereference the callback with !!, so a null callback throws NullPointerException there.
 */
package app.ui

import com.dokar.quickjs.binding.DslProperty
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import app.home.ActionTarget
import app.library.ui.LibraryOption
import app.library.ui.LibrarySortOption
import app.cloud.FilterItem
import app.player.IntValue
import focus.FocusStatus
import focus.FocusStatusImpl
import io.github.jan.supabase.auth.AndroidKt
import io.github.jan.supabase.auth.user.UserSession
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLProtocol

/**
 * Any kind outside 0..28 falls to the else branch, which expects a FocusStatus value.
 */
class CallbackAdapter(
    val kind: Int,
    val callback: ((Any?) -> Any?)?,
) : (Any?) -> Any? {
    /**
     * Only kinds 16 and 23 return the delegate's result. All other kinds return Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> callback!!(value as MetaPreview)
            1 -> callback!!(value as MetaTrailer)
            2 -> callback!!(value as MetaPreview)
            3 -> callback!!(value as MetaPreview)
            4 -> callback!!(value as ActionTarget)
            5 -> callback!!(value as ActionTarget)
            6 -> callback!!(value as MetaPreview)
            7 -> callback!!(value as String)
            8 -> callback!!(value as MetaPreview)
            9 -> callback!!(value as MetaPreview)
            10 -> {
                val option = value as LibraryOption
                // An id with no matching LibrarySortOption skips the callback entirely. Kind 15
                // instead passes null on a miss.
                val match = LibrarySortOption.entries.firstOrNull { it.key == option.value }
                if (match != null) callback!!(match)
            }
            // Unlike kinds 12 to 14, kind 11 forwards the raw string, including "__all__".
            11 -> callback!!((value as LibraryOption).value)
            // "__all__" stands for "no filter" and is passed on as null
            12 -> callback!!((value as LibraryOption).value.takeIf { it != "__all__" })
            13 -> callback!!((value as LibraryOption).value.takeIf { it != "__all__" })
            14 -> callback!!((value as LibraryOption).value.takeIf { it != "__all__" })
            15 -> {
                val option = value as LibraryOption
                // Matches on the enum constant's name rather than a key field.
                callback!!(FilterItem.entries.firstOrNull { it.name == option.value })
            }
            16 -> return DslProperty.a(callback, value)
            17 -> callback!!(value as String)
            18 -> {
                val state = value as FocusStatus
                // This is the only branch that uses a safe call, so a null callback is skipped
                // instead of throwing.
                callback?.invoke((state as FocusStatusImpl).isFocused())
            }
            19 -> callback!!(value as String)
            // Kinds 20 and 21 send a fixed command string only while focused; an unfocused status
            // makes no call at all.
            20 -> if (((value as FocusStatus) as FocusStatusImpl).isFocused()) callback!!("reset")
            21 -> if (((value as FocusStatus) as FocusStatusImpl).isFocused()) callback!!("delay_set")
            22 -> callback!!(IntValue(value as Int))
            23 -> return AndroidKt.a(callback, value as UserSession)
            // A null value throws here before the callback runs.
            24 -> callback!!(value!!)
            25 -> callback!!(value as SSEConfig)
            26 -> callback!!(value as WebSockets.Config)
            // Forces the secure WebSocket scheme. The port is set after the protocol so
            // defaultPort reads the WSS default of 443, not the old scheme's port.
            27 -> (value as HttpRequestBuilder).run {
                url.protocol = URLProtocol.WSS
                url.port = url.protocol.defaultPort
                callback!!(this)
            }
            // Kind 28 reports isFocused alone, while the else branch reports true if either
            // hasFocus or isFocused is true.
            28 -> callback!!(((value as FocusStatus) as FocusStatusImpl).isFocused())
            else -> {
                val f = (value as FocusStatus) as FocusStatusImpl
                callback!!(f.hasFocus() || f.isFocused())
            }
        }
        return Unit
    }
}
