package app.player

/** What a picker of the player is opened for (app.ui.ToggleAction kind 14: to pick a line). */
enum class PickMode {
    PICK_LINE,
}
