package app.player

/** One option row of the subtitle menu (app.player.ActionLambda kind 2 logs the focused one): its id, title and whether it is chosen. */
data class RowItemData(val id: String, val title: String, val selected: Boolean)
