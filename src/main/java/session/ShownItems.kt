package session

/** The ids of the items shown in this session (recorded by app.ui.settings.ActionLambda kind 17). */
object ShownItems {
    val ids: MutableSet<String> = mutableSetOf()
}
