package app.ui.settings

import app.state.State

/** The PrivaVia page's show-on-hero switch (ComposeSectionRenderer case 5): turns the setting over through the first commit's ToggleShowOnHero. */
class ShowOnHeroAction(private val holder: StreamHolder, private val state: State<SimklLoader>, private val kind: Int) : () -> Unit {
    override fun invoke() = holder.onEvent(ToggleShowOnHero(!state.value.showOnHero))
}
