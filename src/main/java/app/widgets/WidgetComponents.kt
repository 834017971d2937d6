package app.widgets

import androidx.tv.material3.Text

/** The markdown text's composables in the form a restart lambda recomposes them (app.ui.LambdaDispatcher's last kind). */
object WidgetComponents {
    /** A markdown label: its content's text. [node], [style] and [transformer] shape drawing, which nothing does here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Label(content: String, node: je.a_2, modifier: x1.q_2, style: i3.r0_2, transformer: io.sentry.android.core.c0_2, composer: h1.o_2, changed: Int) =
        Text(content, modifier)
}
