package x8

/**
 * Kind 17: the profile card's name's graphics layer (app.home.UiLambda kind 24). Its properties are drawing, which nothing
 * here does (DESIGN: no drawing), so the block sets none.
 */
class GraphicsLayerAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(layer: Any?) {}
}
