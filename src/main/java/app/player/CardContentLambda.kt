package app.player

import x1.Slots

/** A card's content for an animated state (app.player.ScreenContentLambda kind 0): its two actions, usable while [enabled]. */
class CardContentLambda(private val enabled: Boolean, private val onFirst: () -> Unit, private val onSecond: () -> Unit) :
    Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, target: Any?, composer: Any?, changed: Any?) {
        Slots.clickable(composer as h1.o_2?, null, onFirst, enabled) {}
        Slots.clickable(composer, null, onSecond, enabled) {}
    }
}
