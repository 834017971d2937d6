/*
 * Adapts Launcher.isSelectKey to an (Int) -> Boolean; SELECT_KEY shares one instance.
 */
package app.ui

/** Function reference to [isSelectKey]. */
class SelectKeyPredicate : (Int) -> Boolean {
    override fun invoke(p1: Int): Boolean = Launcher.isSelectKey(p1)
    companion object {
        val SELECT_KEY = SelectKeyPredicate()
    }
}
