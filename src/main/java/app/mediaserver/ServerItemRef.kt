package app.mediaserver

data class ServerItemRef(
    val connectionId: String,
    val itemId: String
) {
    /**
     * '%' is escaped before ':' so an id that already holds "%3A" stays distinct. For example,
     * item "a:b" on connection "c1" gives "srv1:c1:a%3Ab".
     */
    fun toServerKey(): String {
        // Escape the separator so the item id cannot be confused with the key's parts
        val encodedItemId = itemId.replace("%", "%25").replace(":", "%3A")
        return "srv1:$connectionId:$encodedItemId"
    }
}
