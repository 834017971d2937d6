// Stand-ins for two of Compose's text composition locals under the copied names that
// providers.ProviderFactory (kinds 1 and 2) reads: the first has no value until a screen provides one, the second
// starts with none.
package app.ui.text

object CurveHint {
    @JvmField val local = app.state.CompositionLocal { null }
}

object ReconcileContinuation {
    @JvmField val current: Any? = null
}
