package mediabrowser

import app.mediaserver.AddonCapability
import app.mediaserver.PlayMethod
import app.mediaserver.PlaybackCommand
import app.mediaserver.ServerPlaybackRequest
import app.mediaserver.ServerPlaybackSession
import app.mediaserver.ServerPlaybackStopInput
import app.mediaserver.ServerTrack
import app.mediaserver.ServerType
import com.sysalin.tv.domain.model.Subtitle
import io.sentry.internal.debugmeta.c_2
import app.mediaserver.LibraryKind
import app.mediaserver.ServerApi
import app.mediaserver.ServerCandidate
import app.mediaserver.ServerItemRef
import app.mediaserver.ServerPlaybackTarget
import app.mediaserver.ServerEpisode
import app.mediaserver.ServerException
import app.mediaserver.ServerFailure
import app.mediaserver.ServerLibrary
import app.mediaserver.UserSession
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The client that Jellyfin and Emby servers share: sign-in, libraries and items, played state,
 * playback info and playback reports. Subclasses give the endpoints that differ; [authorizationHeader]
 * carries the client's identity and the user's token, and [basePath] prefixes every path.
 */
abstract class AuthorizedApiBase(
    private val authorizationHeader: String,
    val basePath: String,
    val client: OkHttpClient,
    val identity: Any,
) : ServerApi, ServerType {
    abstract override val displayName: String
    abstract val version: String
    override val minVersion: String get() = version

    /** A client shows as its product and the version it needs at least, e.g. "Emby" and "4.7". */
    override fun getLabel(): String = displayName

    override fun getSubtitle(): String = version

    override val capabilities: Set<AddonCapability> = AddonCapability.entries.toSet()

    /** Stands for this install towards the server, which keys its sessions by device. */
    private val deviceId: String get() = (identity as c_2).install!!.deviceId()

    abstract fun userViewsPath(userId: String): Endpoint
    abstract fun userItemsPath(userId: String): Endpoint
    abstract fun itemPath(userId: String, itemId: String): Endpoint
    abstract fun playedItemPath(userId: String, itemId: String): Endpoint
    abstract fun resumeItemsPath(userId: String): Endpoint

    /** Whether the public system info names a server of this kind that is new enough. */
    open fun isMatchingServer(info: AlignmentOutcome): Boolean = isSupportedVersion(info.version)

    /** A version counts when its numbers are at least those of [version], compared in order. */
    protected fun isSupportedVersion(serverVersion: String?): Boolean {
        val have = serverVersion?.split('.')?.map { it.toIntOrNull() ?: return false } ?: return false
        val need = version.split('.').map { it.toInt() }
        for (i in need.indices) {
            val part = have.getOrElse(i) { 0 }
            if (part != need[i]) return part > need[i]
        }
        return true
    }

    fun headers(session: UserSession?): Map<String, String> {
        val token = session?.accessToken?.let { ", Token=\"$it\"" }.orEmpty()
        return mapOf(
            authorizationHeader to
                "MediaBrowser Client=\"Sysalin TV\", Device=\"Android TV\", DeviceId=\"$deviceId\", Version=\"1.0\"$token",
        )
    }

    /** The base URL of [address] for this kind of server, e.g. "http://host:8096/emby". */
    fun baseUrlOf(address: String): String = address.trim().trimEnd('/') + basePath

    /** Item types that a library of [kind] lists. */
    fun itemTypes(kind: LibraryKind): String = when (kind) {
        LibraryKind.MOVIE -> "Movie"
        LibraryKind.SERIES -> "Series"
        LibraryKind.COLLECTION -> "BoxSet"
        LibraryKind.MIXED -> "Movie,Series"
    }

    /** The items endpoint that a search of the server at [baseUrl] asks (SyncCoroutine's searchCatalog; the session carries the base URL). */
    fun endpoint(baseUrl: String): Endpoint = Endpoint("/Items")

    /** [get] with [query] added to the endpoint's own. */
    suspend fun <T> get(session: UserSession, endpoint: Endpoint, strategy: DeserializationStrategy<T>, query: Map<String, String?>): T =
        get(session, endpoint.copy(query = endpoint.query + query), strategy)

    private suspend fun <T> get(session: UserSession, endpoint: Endpoint, strategy: DeserializationStrategy<T>): T =
        serverJson.decodeFromString(strategy, client.request("GET", headers(session), endpoint.path, session.baseUrl, endpoint.query))

    suspend fun serverInfo(address: String): AlignmentOutcome = serverJson.decodeFromString(
        AlignmentOutcome.serializer(),
        client.request("GET", headers(null), "/System/Info/Public", baseUrlOf(address)),
    )

    /** Signs [userName] in; a wrong password comes back as INVALID_CREDENTIALS. */
    suspend fun authenticate(address: String, userName: String, password: String): UserSession {
        val body = buildJsonObject {
            put("Username", userName)
            put("Pw", password)
        }.toString()
        val result = serverJson.decodeFromString(
            AuthenticationResult.serializer(),
            client.request("POST", headers(null), "/Users/AuthenticateByName", baseUrlOf(address), body = body),
        )
        return UserSession(baseUrlOf(address), result.user, result.accessToken, result.serverId)
    }

    /** Ends the session on the server, so that its token no longer signs anything in. */
    suspend fun logout(session: UserSession) {
        client.request("POST", headers(session), "/Sessions/Logout", session.baseUrl)
    }

    /** The user's library folders, each selected, with its kind read from its collection type. */
    suspend fun libraries(session: UserSession): List<ServerLibrary> =
        get(session, userViewsPath(session.user.id), ItemsResult.serializer()).items.map {
            ServerLibrary(it.id, it.name ?: it.id, LibraryKind.fromCollectionType(it.collectionType))
        }

    /** One page of a library's titles, from [startIndex], at most [limit]. */
    suspend fun getLibraryItems(session: UserSession, library: ServerLibrary, startIndex: Int, limit: Int): ItemsResult {
        val endpoint = userItemsPath(session.user.id)
        return get(
            session,
            endpoint.copy(
                query = endpoint.query + mapOf(
                    "parentId" to library.id,
                    "recursive" to "true",
                    "includeItemTypes" to itemTypes(library.kind),
                    "fields" to "Overview,Genres,ProviderIds,PremiereDate",
                    "startIndex" to startIndex.toString(),
                    "limit" to limit.toString(),
                    "imageTypeLimit" to "1",
                    "enableImageTypes" to "Primary,Backdrop,Logo",
                ),
            ),
            ItemsResult.serializer(),
        )
    }

    /** One page of a collection's titles (its id without the "collection:" prefix), from [startIndex], at most [limit]. */
    suspend fun fetchCollection(session: UserSession, collectionId: String, startIndex: Int, limit: Int): ItemsResult {
        val endpoint = userItemsPath(session.user.id)
        val query = mapOf(
            "parentId" to collectionId,
            "fields" to "Overview,Genres,ProviderIds,PremiereDate",
            "startIndex" to startIndex.toString(),
            "limit" to limit.toString(),
        )
        return get(session, endpoint.copy(query = endpoint.query + query), ItemsResult.serializer())
    }

    /** A series' episodes with the user's state of each. */
    suspend fun episodes(session: UserSession, seriesId: String): ItemsResult {
        val endpoint = userItemsPath(session.user.id)
        val query = mapOf("parentId" to seriesId, "recursive" to "true", "includeItemTypes" to "Episode", "fields" to "PremiereDate")
        return get(session, endpoint.copy(query = endpoint.query + query), ItemsResult.serializer())
    }

    /** The series' episode [episode] of season [season], or null when the server has none. */
    suspend fun findEpisode(session: UserSession, seriesId: String, season: Int, episode: Int): ServerEpisode? =
        episodes(session, seriesId).items
            .firstOrNull { it.parentIndexNumber == season && it.indexNumber == episode }
            ?.let { ServerEpisode(it.id, it.premiereDate) }

    /** One page of the user's titles in progress (the server's resume list), at most [limit]. */
    suspend fun fetchPage(session: UserSession, limit: Int): ItemsResult = resumeItems(session, limit)

    /** All of the user's titles in progress. */
    suspend fun fetchAll(session: UserSession): ItemsResult = resumeItems(session, null)

    private suspend fun resumeItems(session: UserSession, limit: Int?): ItemsResult {
        val endpoint = resumeItemsPath(session.user.id)
        val query = mapOf("limit" to limit?.toString(), "fields" to "Overview,ProviderIds,PremiereDate")
        return get(session, endpoint.copy(query = endpoint.query + query), ItemsResult.serializer())
    }

    suspend fun item(session: UserSession, itemId: String): Item2 {
        val endpoint = itemPath(session.user.id, itemId)
        return get(session, endpoint.copy(query = endpoint.query + ("fields" to "Overview,ProviderIds,PremiereDate")), Item2.serializer())
    }

    suspend fun markWatched(session: UserSession, itemId: String) {
        val endpoint = playedItemPath(session.user.id, itemId)
        client.request("POST", headers(session), endpoint.path, session.baseUrl, endpoint.query)
    }

    suspend fun markUnwatched(session: UserSession, itemId: String) {
        val endpoint = playedItemPath(session.user.id, itemId)
        client.request("DELETE", headers(session), endpoint.path, session.baseUrl, endpoint.query)
    }

    /**
     * Asks how the server would play [itemId], with the device's profile: any video as it is (the first commit's
     * DirectPlayProfile) only when direct play is allowed, else the server's HLS transcode (its TranscodingProfile).
     */
    suspend fun playbackInfo(
        session: UserSession,
        itemId: String,
        allowDirectPlay: Boolean,
        audioStreamIndex: Int?,
        subtitleStreamIndex: Int?,
    ): PlaybackInfoResult {
        val profileJson = Json(serverJson) { encodeDefaults = true }
        val body = buildJsonObject {
            put("UserId", session.user.id)
            put("DeviceProfile", buildJsonObject {
                put("DirectPlayProfiles", profileJson.encodeToJsonElement(ListSerializer(DirectPlayProfile.serializer()),
                    if (allowDirectPlay) listOf(DirectPlayProfile()) else emptyList()))
                put("TranscodingProfiles", profileJson.encodeToJsonElement(ListSerializer(TranscodingProfile.serializer()),
                    listOf(TranscodingProfile(container = "ts", videoCodec = "h264", audioCodec = "aac", protocol = "hls"))))
            })
            put("EnableTranscoding", true)
            audioStreamIndex?.let { put("AudioStreamIndex", it) }
            subtitleStreamIndex?.let { put("SubtitleStreamIndex", it) }
        }.toString()
        return serverJson.decodeFromString(
            PlaybackInfoResult.serializer(),
            client.request("POST", headers(session), "/Items/${UrlSegments.encode(itemId)}/PlaybackInfo", session.baseUrl, body = body),
        )
    }

    /**
     * Reports playback of [itemId] to the server's sessions: [state] is "" when it starts,
     * "Progress" while it plays and "Stopped" at its end. Positions go in ticks of 100 ns.
     */
    suspend fun reportPlayback(
        session: UserSession,
        state: String,
        itemId: String,
        mediaSourceId: String?,
        playSessionId: String?,
        positionMs: Long,
        paused: Boolean,
    ) {
        val body = buildJsonObject {
            put("ItemId", itemId)
            put("MediaSourceId", mediaSourceId)
            put("PlaySessionId", playSessionId)
            put("PositionTicks", positionMs * 10_000)
            put("IsPaused", paused)
        }.toString()
        val path = if (state.isEmpty()) "/Sessions/Playing" else "/Sessions/Playing/$state"
        client.request("POST", headers(session), path, session.baseUrl, body = body)
    }

    /**
     * Starts a playback session for the request's item: direct play when the player allows it and
     * the source supports it, else the server's transcode. External subtitles are handed on,
     * subtitles the server must encode into the picture are listed apart.
     */
    suspend fun play(session: UserSession, request: ServerPlaybackRequest): ServerPlaybackSession {
        val item = request.target.item
        val info = playbackInfo(
            session, item.itemId, request.capabilities.allowDirectPlay, request.audioStreamIndex, request.subtitleStreamIndex,
        )
        val source = info.mediaSources.firstOrNull { it.id == request.target.mediaSourceId } ?: info.mediaSources.firstOrNull()
            ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        val direct = request.capabilities.allowDirectPlay && source.supportsDirectPlay
        val transcodingUrl = source.transcodingUrl
        if (!direct && transcodingUrl == null) throw ServerException(ServerFailure.UNSUPPORTED, null)
        val url = if (direct) {
            "${session.baseUrl}/Videos/${UrlSegments.encode(item.itemId)}/stream?static=true&mediaSourceId=${UrlSegments.encode(source.id)}"
        } else {
            session.baseUrl + transcodingUrl
        }
        val streams = source.mediaStreams
        return ServerPlaybackSession(
            target = request.target.copy(mediaSourceId = source.id),
            mediaSourceId = source.id,
            url = url,
            headers = headers(session),
            subtitles = streams.filter { it.type == "Subtitle" && it.deliveryMethod == "External" && it.deliveryUrl != null }.map {
                Subtitle(id = it.index.toString(), url = session.baseUrl + it.deliveryUrl, lang = it.language ?: "und", headers = headers(session))
            },
            playSessionId = info.playSessionId,
            playMethod = if (direct) PlayMethod.DIRECT_PLAY else PlayMethod.TRANSCODE,
            audioTracks = streams.filter { it.type == "Audio" && it.index != null }.map {
                ServerTrack(it.displayTitle ?: it.codec.orEmpty(), it.index!!, it.language, it.index == (request.audioStreamIndex ?: source.defaultAudioStreamIndex))
            },
            burnInSubtitles = streams.filter { it.type == "Subtitle" && it.deliveryMethod == "Encode" && it.index != null }.map {
                ServerTrack(it.displayTitle ?: it.codec.orEmpty(), it.index!!, it.language, it.index == request.subtitleStreamIndex)
            },
            transcodeReasons = transcodingUrl?.substringAfter("TranscodeReasons=", "")?.substringBefore('&')
                ?.split(',')?.filter { it.isNotEmpty() }.orEmpty(),
        )
    }

    /** One candidate stream for each media source (file or version) that the server has for [item]. */
    suspend fun streamFiles(session: UserSession, item: ServerItemRef): List<ServerCandidate> =
        playbackInfo(session, item.itemId, true, null, null).mediaSources.map {
            ServerCandidate(ServerPlaybackTarget(item, it.id), it.name ?: item.itemId, it.container, it.path?.substringAfterLast('/'), it.size)
        }

    /** Reports that playback stopped (or, when not [ServerPlaybackStopInput.stopped], where it is). */
    suspend fun stopPlayback(session: UserSession, input: ServerPlaybackStopInput) =
        reportPlayback(
            session, if (input.stopped) PlaybackCommand.STOP.state else PlaybackCommand.PROGRESS.state,
            input.itemId, null, input.sessionId, input.positionMs, false,
        )

    /** Posts to [url] (a path under the server), trying up to [retries] times, each for at most [timeout] ms. */
    suspend fun postWithRetry(session: UserSession, url: String, retries: Int, timeout: Int): String {
        var last: Exception? = null
        repeat(retries.coerceAtLeast(1)) {
            try {
                return withTimeout(timeout.toLong()) { client.request("POST", headers(session), url, session.baseUrl, body = "{}") }
            } catch (e: ServerException) {
                last = e
            }
        }
        throw last ?: ServerException(ServerFailure.FAILED, null)
    }

    companion object {
        /** Server JSON: property names start upper-case there. */
        val serverJson: Json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            namingStrategy = JsonNamingStrategy { _, _, name -> name.replaceFirstChar { it.uppercaseChar() } }
        }

        /** One page of [library]'s titles for the signed-in [session], from [startIndex]. */
        suspend fun execute(api: AuthorizedApiBase, session: UserSession, library: ServerLibrary, startIndex: Int, limit: Int): ItemsResult =
            api.getLibraryItems(session, library, startIndex, limit)
    }
}

/** Encodes one path segment, so that an id cannot change the route. */
object UrlSegments {
    fun encode(segment: String): String = URLEncoder.encode(segment, "UTF-8").replace("+", "%20")
}

private val jsonMediaType = "application/json".toMediaType()

/**
 * Sends one request to [baseUrl] + [path] with the non-null [query] values and returns the answer's
 * text. A refused sign-in gives INVALID_CREDENTIALS, 403 FORBIDDEN, 404 NOT_FOUND, another error
 * status FAILED and no answer at all UNREACHABLE.
 */
suspend fun OkHttpClient.request(
    method: String,
    headers: Map<String, String>,
    path: String,
    baseUrl: String,
    query: Map<String, Any?> = emptyMap(),
    body: String? = null,
): String = withContext(Dispatchers.IO) {
    val url = (baseUrl + path).toHttpUrlOrNull()?.newBuilder()
        ?.apply { query.forEach { (key, value) -> if (value != null) addQueryParameter(key, value.toString()) } }
        ?.build()
        ?: throw ServerException(ServerFailure.UNREACHABLE, "Bad address $baseUrl")
    val requestBody = body?.toRequestBody(jsonMediaType) ?: if (method == "POST") ByteArray(0).toRequestBody() else null
    val request = Request.Builder().url(url).method(method, requestBody)
        .apply { headers.forEach { (name, value) -> header(name, value) } }
        .build()
    val response = try {
        newCall(request).execute()
    } catch (e: IOException) {
        throw ServerException(ServerFailure.UNREACHABLE, e.message)
    }
    response.use {
        if (!it.isSuccessful) {
            val failure = when (it.code) {
                401 -> ServerFailure.INVALID_CREDENTIALS
                403 -> ServerFailure.FORBIDDEN
                404 -> ServerFailure.NOT_FOUND
                else -> ServerFailure.FAILED
            }
            throw ServerException(failure, "HTTP ${it.code} from ${url.encodedPath}")
        }
        it.body.string()
    }
}
