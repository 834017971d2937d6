package app.text

import app.state.ComposeRuntime
import app.state.ProvidableCompositionLocal
import app.state.ProviderFactory

/** A text composition local whose default is null (ProviderFactory kind 25 is its default). */
object TextLocals {
    @JvmField
    val LOCAL: ProvidableCompositionLocal = ComposeRuntime.compositionLocalOf(ProviderFactory(25))
}
