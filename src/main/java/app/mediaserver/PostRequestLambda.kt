package app.mediaserver

import mediabrowser.AuthorizedApiBase

/** Calls postWithRetry on the API with the session and the stored arguments. */
internal class PostRequestLambda(
    private val url: String,
    private val retries: Int,
    private val timeout: Int,
) : suspend (ServerApi, UserSession) -> Any? {
    /**
     * A source that isn't AuthorizedApiBase throws ClassCastException. The postWithRetry result is
     * returned unchanged.
     */
    override suspend operator fun invoke(source: ServerApi, session: UserSession): Any? =
        (source as AuthorizedApiBase).postWithRetry(session, url, retries, timeout)
}
