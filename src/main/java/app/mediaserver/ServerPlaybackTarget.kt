package app.mediaserver

/** Item and optional media source to play. */
data class ServerPlaybackTarget(
    val item: ServerItemRef,
    val mediaSourceId: String?,
) {
    /**
     * A null mediaSourceId leaves the key ending in a bare colon.
     */
    internal val targetKey: String
        get() = "${item.toServerKey()}:${mediaSourceId.orEmpty()}"
}
