package handlers

import app.catalog.RailViewModel

/** A TMDB page's title pick (app/ui/UiContentLambda kind 13, 28): the title's id is picked, or unpicked when it was. */
class EntityAction(private val viewModel: RailViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(id: Any?) {
        val picked = viewModel.selectedIdsState.value
        viewModel.selectedIdsState.value = if (id in picked) picked - id as String else picked + id as String
    }
}
