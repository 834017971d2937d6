package components

import androidx.tv.material3.Text

/** An empty state as compiled callers compose it (app.ui.SearchContentLambda's start hint). */
object EmptyStateKt {
    /** [title] over [subtitle]; the icon and the rest are carried (nothing draws). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun EmptyState(title: String, subtitle: String, icon: Any?, action: Any?, topPadding: Float, composer: app.state.Composer?, changed: Int, defaults: Int) {
        Text(title)
        Text(subtitle)
    }
}
