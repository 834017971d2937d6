package app.ui

/**
 * A lazy item's or a button's content by kind (the scope, the composer and the changed flags):
 * kind 0 is the comment list's loading entry, shown while more comments are on their way
 * (CommentListContent); kind 19 the sign-in button's label, a loading indicator while signing in.
 */
class ComposeLambda(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // Kind 26: the TMDB builder's list header (app.collections.CatalogListContent): the mode's name.
        if (kind == 26) {
            androidx.tv.material3.Text(app.home2.stringResource(app.collections.PosterShapeMap2.modeLabels[(captured as app.collections.CollectionEditorState).tmdbMode.ordinal]))
            return
        }
        if (kind == 19 && !(captured as app.account.ui.AccountUiState).isLoading) {
            androidx.tv.material3.Text("Sign In")
            return
        }
        app.ui5.LoadingIndicator.show(null, 0L, composer as h1.o_2, 0, 3)
    }
}
