package components

/** A fixed-size poster card's measures (app/ui/UiContentLambda kind 14): its size, its width upright, its border and focused scale. */
data class CardDimensions(val size: Float, val portraitWidth: Float, val borderWidth: Float, val focusedScale: Float)

/** The card depth style's composition local under the name that app/ui/UiContentLambda kind 14 reads. */
object DepthStyleLocals {
    @JvmField val local = LocalCardDepthStyle
}

/** Whether posters show as wide cards, under the name that app/ui/UiContentLambda kind 14 reads. */
object LandscapeLocals {
    @JvmField val local = LocalUseLandscapePosters
}

/** A Boolean state's setter (app/ui/UiContentLambda's person screen, 19: the biography's expanded state). */
class BooleanSetter(private val kind: Int, private val state: h1.k1_2<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
