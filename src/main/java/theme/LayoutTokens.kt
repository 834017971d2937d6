package theme

import app.design.tokens.CardTokens

/** The layout's sizes (dp) under the name app.ui.ColumnItemLambda reads: a row item is a poster card wide. */
class LayoutTokens(val itemWidth: Float) {
    companion object {
        @JvmField val DEFAULT = LayoutTokens(CardTokens.posterCard.width)
    }
}
