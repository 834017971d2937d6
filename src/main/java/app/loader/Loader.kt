package app.loader

import kotlinx.coroutines.flow.MutableStateFlow

/** What a [Loader]'s state holds while its load runs. */
object LoadingState

/** Runs [block] as its load; [state] is [LoadingState] while it runs (SyncCollector kind 8 starts one unless one runs). */
open class Loader(private val block: suspend (force: Boolean) -> Unit) {
    val state = MutableStateFlow<Any?>(null)

    companion object {
        suspend fun load(loader: Loader, force: Boolean) {
            loader.state.value = LoadingState
            try {
                loader.block(force)
            } finally {
                loader.state.value = null
            }
        }
    }
}
