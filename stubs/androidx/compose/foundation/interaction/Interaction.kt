// Stand-in for Compose's interaction sources: the interactions emitted into them are kept as a
// flow; nothing emits press or hover here.
package androidx.compose.foundation.interaction

import kotlinx.coroutines.flow.MutableSharedFlow

interface Interaction

interface MutableInteractionSource {
    val interactions: MutableSharedFlow<Interaction>

    suspend fun emit(interaction: Interaction) = interactions.emit(interaction)

    fun tryEmit(interaction: Interaction): Boolean = interactions.tryEmit(interaction)
}

fun MutableInteractionSource(): MutableInteractionSource = object : MutableInteractionSource {
    override val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)
}

object FocusInteraction {
    class Focus : Interaction

    class Unfocus(val focus: Focus) : Interaction {
        /** focus, as app.ui.ProxyCollector names it */
        val start: Focus get() = focus
    }
}
