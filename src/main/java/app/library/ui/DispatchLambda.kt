/*
 * Picks one of three actions by selector and applies it to the argument, with value and payload as
 * fixed inputs: placing a placeable, passing bytes to a websocket helper, or writing repository
 * fields into a builder.
 */
package app.library.ui

import com.sysalin.tv.domain.model.PluginRepository
import io.ktor.websocket.RawWebSocketCommonKt
import kotlin.jvm.functions.Function1

internal class DispatchLambda(
    val value: Int,
    val selector: Int,
    val payload: Any,
) : Function1<Any, Any> {
    /**
     * Builds the websocket form, with selector 1 and the codec as payload.
     */
    constructor(codec: sd.q_2, value: Int) : this(value, 1, codec)

    override fun invoke(param: Any): Any {
        return when (selector) {
            0 -> {
                val placeable = this.payload as v2.l1_2
                // Shifts left by half of value; PaddedLayout passes its total padding, so 32 px
                // gives x = -16.
                v2.k1_2.i(param as v2.k1_2, placeable, (-value) / 2, 0)
                Unit
            }
            1 -> {
                val codec = this.payload as sd.q_2
                val data = param as ByteArray
                RawWebSocketCommonKt.a(value, codec, data)
            }
            else -> {
                val repo = this.payload as PluginRepository
                val builder = param as be.f0_2
                d7.a_2.R("url", repo.url, builder)
                d7.a_2.R("name", repo.name, builder)
                d7.a_2.S(builder, "enabled", repo.enabled)
                d7.a_2.Q(builder, "sort_order", value)
                d7.a_2.R("repo_type", repo.type.name, builder)
                Unit
            }
        }
    }

}
