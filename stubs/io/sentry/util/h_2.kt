// Stand-in for Compose's staticCompositionLocalOf under the shortened name that parsing.ConfigParsing
// calls (c): a composition local with its default factory.
package io.sentry.util

open class h_2 {
    companion object {
        @JvmStatic
        fun c(defaultFactory: () -> Any?): store.CollectionsUiState = store.CollectionsUiState(defaultFactory)
    }
}
