package app.mediaserver

import app.privavia.Capabilities
import mediabrowser.AuthorizedApiBase
import mediabrowser.request

/**
 * Sends a POST or DELETE to the item's user-state endpoint; fails with UNSUPPORTED
 * when the server cannot write user state.
 */
internal class DeleteRequestLambda(
    private val item: ServerItemRef,
    private val isPost: Boolean,
) : suspend (ServerApi, UserSession) -> Unit {
    override suspend operator fun invoke(source: ServerApi, session: UserSession) {
        // The capability check runs before the cast and the request, so an unsupported server gets
        // UNSUPPORTED and nothing is sent.
        if (!Capabilities.supports(source, AddonCapability.USER_STATE_WRITE)) throw ServerException(ServerFailure.UNSUPPORTED, null)
        val api = source as AuthorizedApiBase
        val endpoint = api.playedItemPath(session.user.id, item.itemId)
        // POST and DELETE share the same endpoint, headers and base URL. Only the method differs.
        api.client.request(
            if (isPost) "POST" else "DELETE", api.headers(session),
            endpoint.path, session.baseUrl, endpoint.query,
        )
    }
}
