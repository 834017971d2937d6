package app.design.tokens

/** Card sizes (dp) that components start from. */
object CardTokens {
    class PosterCard(@JvmField val width: Float, @JvmField val height: Float, @JvmField val cornerRadius: Float, @JvmField val focusedBorderWidth: Float)

    /** A poster card: 2:3, as wide as the layout settings' default poster width. */
    @JvmField val posterCard = PosterCard(126f, 189f, 12f, 2f)
}
