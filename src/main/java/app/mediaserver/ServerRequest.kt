package app.mediaserver

/** A call to one media-server connection, run with that connection's API and session. */
class ServerRequest(val connectionId: String, val call: suspend (ServerApi, UserSession) -> Any?)

/** Runs server requests on their connections through the library repository. */
class ServerRepository(private val repository: LibraryRepository) {
    suspend fun execute(request: ServerRequest): Any? = repository.withConnection(request.connectionId, request.call)
}
