package app.player

/** The items of the player panel that app.ui.ComposeLambdas kind 2 lists (one lazy item each). */
object PlayerUiStateBuilder {
    @JvmField
    val items: MutableList<Any?> = mutableListOf()
}
