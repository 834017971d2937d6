package card

/** A card's state that settles a moment after it changes (app.addons.ui.DelayedInvokeLambda settles it 50 ms on). */
class CardStateHolder {
    var settled = false

    companion object {
        @JvmStatic
        fun settle(holder: CardStateHolder) {
            holder.settled = true
        }
    }
}
