package app.ui5

import app.ui.Launcher

/** The keys whose hold is a long press in app.ui.KeyEventHandler3's last kind: the select keys (it ends such a press on them). */
object TvKeyMapping : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = Launcher.isSelectKey(keyCode)
}
