package app.player

import app.ui.Launcher

/** The player's keys whose hold counts as a long press (app.ui.KeyEventHandler3, kind 1): the select keys. */
object PlayerKeyMapping : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = Launcher.isSelectKey(keyCode)
}
