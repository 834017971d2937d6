package app.util

/**
 * Mixed helper class of the app's own code, missing from the first commit. TokenStore extends it;
 * its statics (catalog filters, table and text renderers, brushes) come in with the parts that
 * call them.
 */
open class AppUtils3 {
    companion object {
        /** A markdown table's row (app.search.MultiLambda kind 5): its text as the markdown's label shows it. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun RenderTableRow(text: String, node: je.a_2, style: i3.r0_2, transformer: io.sentry.android.core.c0_2, f1: Function6<*, *, *, *, *, *, *>,
                           f2: Function6<*, *, *, *, *, *, *>, composer: h1.o_2, changed: Int) =
            app.widgets.WidgetComponents.Label(text, node, x1.n_2.b, style, transformer, composer, changed)

        /** The palette's accent gradient as a brush (the loading indicator's default colour). */
        @JvmStatic
        fun toBrush(palette: app.design.tokens.ThemeColorPalette): e2.v_2 = e2.v_2.linearGradient(palette.accentGradient)

        /** A block of [text] in [style]. */
        @JvmStatic
        fun RenderBlock(text: String, style: i3.r0_2, composer: h1.o_2, changed: Int) = androidx.tv.material3.Text(text = text, style = style)
    }
}
