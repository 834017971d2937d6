package app.ui.settings

/** One choice of a settings option list (SelectableListItem, app.ui.ContentLambda kind 1): its id is what selection holds, its title and subtitle what the row shows. */
data class OptionItem(val id: String, val title: String, val subtitle: String? = null)
