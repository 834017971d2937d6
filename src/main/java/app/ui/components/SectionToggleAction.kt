package app.ui.components

import app.ui.settings.LayoutSection

/** A layout section's header click (app.ui.settings.CollectionsLayoutLambda kind 0): opens or closes it by name in [open]. */
class SectionToggleAction(
    private val kind: Int,
    private val section: LayoutSection,
    private val open: h1.k1_2<Any?>,
    private val isOpen: Boolean,
) : () -> Unit {
    override fun invoke() {
        val names = open.value as List<*>
        open.value = if (isOpen) names - section.name else names + section.name
    }
}
