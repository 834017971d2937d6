package app.theme

import app.state.ComposeRuntime
import app.state.ProvidableCompositionLocal
import app.state.ProviderFactory

/** The spacing tokens' composition local; its default is the layout tokens (ProviderFactory kind 14). */
object LocalSpacing {
    @JvmField
    val LOCAL: ProvidableCompositionLocal = ComposeRuntime.compositionLocalOf(ProviderFactory(14))
}
