package app.ui

/**
 * A lazy item's or a button's content by kind (the scope, the composer and the changed flags):
 * kind 0 is the comment list's loading entry, shown while more comments are on their way
 * (CommentListContent); kind 19 the sign-in button's label, a loading indicator while signing in.
 */
class ComposeLambda(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        if (kind == 19 && !(captured as app.account.ui.AccountUiState).isLoading) {
            androidx.tv.material3.Text("Sign In")
            return
        }
        app.ui5.LoadingIndicator.show(null, 0L, composer as h1.o_2, 0, 3)
    }
}
