package app.player

/** What the player's lists share. */
object PlayerCommon {
    /** An id as the player compares ids: trimmed and in lower case. */
    fun normalizeId(id: String): String = id.trim().lowercase()
}
