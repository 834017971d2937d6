package app.ui.settings

/** One choice of a settings option list (SelectableListItem): its id is what selection holds, its title what the row shows. */
data class OptionItem(val id: String, val title: String)
