package shared

import app.backdrop.BackdropCache

/** The backdrop behind the screens (app/ui/UiContentLambda kind 4 sets it) and a flow read as state while the screen shows. */
object SharedState {
    /** The opened item's backdrop (null for none): BackdropCache's current one. */
    @JvmStatic
    var pendingBackdropUrl: String?
        get() = BackdropCache.currentBackdropUrl
        set(value) { BackdropCache.currentBackdropUrl = value }

    @JvmStatic
    var lastBackdropUrl: String?
        get() = BackdropCache.lastBackdropUrl
        set(value) { BackdropCache.lastBackdropUrl = value }

    @JvmStatic
    fun collectWithLifecycle(flow: kotlinx.coroutines.flow.StateFlow<*>, composer: androidx.compose.runtime.Composer) =
        app.state.ComposeRuntime.collectAsState(flow, composer)
}
