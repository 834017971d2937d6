package app.mediaserver

import mediabrowser.AuthorizedApiBase

/** Calls markWatched (variant 0) or markUnwatched on the API with the session and the item's id. */
internal class ItemSemanticsLambda(
    private val item: ServerItemRef,
    private val variant: Int,
) : suspend (ServerApi, UserSession) -> Any? {
    /**
     * Any variant other than 0 marks the item unwatched. A source that isn't AuthorizedApiBase
     * throws ClassCastException.
     */
    override suspend operator fun invoke(source: ServerApi, session: UserSession): Any? = when (variant) {
        0 -> (source as AuthorizedApiBase).markWatched(session, item.itemId)
        else -> (source as AuthorizedApiBase).markUnwatched(session, item.itemId)
    }
}
