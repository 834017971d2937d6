package app.ui.settings

import app.state.State

/** The PrivaVia page's show-on-hero switch (ComposeSectionRenderer case 5): turns the setting over. */
class ShowOnHeroAction(private val holder: StreamHolder, private val state: State<SimklLoader>, private val kind: Int) : () -> Unit {
    override fun invoke() = holder.setShowOnHero(!state.value.showOnHero)
}
