package app.player

/** What the player's lists share. */
object PlayerCommon {
    /** An id as the player compares ids: trimmed and in lower case. */
    fun normalizeId(id: String): String = id.trim().lowercase()
}

/** The reset button's content (ResetButtonItem): the first commit's ComposeContentRenderer kind 6, the delay reset's word. */
val PlayerCommon.resetContent: Function3<Any?, Any?, Any?, Any?>
    get() = app.ui.ComposeContentRenderer(6)
