package app.player

/** One option of a player menu: its id (the list item's key) and the label shown. */
data class MenuOption(val id: String, val label: String) {
    fun key(): String = id
}
