package common

import app.catalog.RailViewModel

/** A TMDB page's rail reaching its end (app/ui/UiContentLambda kind 13, 23): SwitchingFunction2 kind 23 loads its next page. */
class EntityPairAction(private val viewModel: RailViewModel, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(mediaType: Any?, railType: Any?) {
        app.home.SwitchingFunction2(viewModel, kind)(mediaType, railType)
    }
}
