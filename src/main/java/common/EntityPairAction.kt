package common

import app.catalog.RailViewModel

/** A TMDB page's rail reaching its end (app/ui/UiContentLambda kind 13, 23): its next page is asked for once ("media_rail"). */
class EntityPairAction(private val viewModel: RailViewModel, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(mediaType: Any?, railType: Any?) {
        viewModel.requestedKeys.add("${(mediaType as tmdb.MediaType2).value}_${(railType as tmdb.RailType).value}")
    }
}
