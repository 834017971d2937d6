package app.ui

/**
 * A lazy item's content by kind (the scope, the composer and the changed flags): kind 0, the one
 * callers make here, is the comment list's loading entry, shown while more comments are on their
 * way (CommentListContent).
 */
class ComposeLambda(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        app.ui5.LoadingIndicator.show(null, 0L, composer as h1.o_2, 0, 3)
    }
}
