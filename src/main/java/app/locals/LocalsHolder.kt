package app.locals

import app.state.ComposeRuntime
import app.state.LazyStateHolder
import app.state.ProviderFactory

/** A composition local whose default is null (ProviderFactory kind 3 is its default). */
object LocalsHolder {
    @JvmField
    val LOCAL: LazyStateHolder = ComposeRuntime.compositionLocalOf(ProviderFactory(3))
}
