package app.insights

import androidx.tv.material3.Text

/** The insights overlay's parts in the compiled form that their restart lambda (app.home.DispatchingLambda kind 4) calls. */
object InsightsOverlay {
    /** A section: its title, then its content. The [modifier] only matters to layout. */
    @Suppress("UNUSED_PARAMETER")
    fun TitledSection(title: String, modifier: x1.q_2, content: r1.s_2, composer: h1.o_2, changed: Int) {
        Text(text = title)
        content.invoke(composer, 0)
    }
}
