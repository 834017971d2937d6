package callbacks

/** A callback with nothing to do when its work is done (app.ui.CatalogActionLambda kind 27 hands kind 7 to a key's update). */
class CallbackLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
