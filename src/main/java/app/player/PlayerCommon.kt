package app.player

/** What the player's lists share. */
object PlayerCommon {
    /** An id as the player compares ids: trimmed and in lower case. */
    fun normalizeId(id: String): String = id.trim().lowercase()
}

/** The reset button's content (ResetButtonItem): its word. */
val PlayerCommon.resetContent: Function3<Any?, Any?, Any?, Unit>
    get() = { _, _, _ -> androidx.tv.material3.Text(text = "Reset") }
