package watchparty

import kotlin.time.ComparableTimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

/** What the room-based party tells its screen. */
sealed interface WatchPartyEvent

/** The room was closed for this member (the server answered "removed"). */
object RoomClosed : WatchPartyEvent

/** The room could not be read again; the screen shows it as it was. */
object RoomRefreshed : WatchPartyEvent

enum class WatchPartyError { Unavailable, Network, NotFound, Full, Unknown }

object WatchPartyErrors {
    /** The error of a server's answer; null when it has none. */
    fun classify(code: String?): WatchPartyError? = when (code) {
        null -> null
        "unavailable" -> WatchPartyError.Unavailable
        "network" -> WatchPartyError.Network
        "not_found" -> WatchPartyError.NotFound
        "full" -> WatchPartyError.Full
        else -> WatchPartyError.Unknown
    }
}

/** A room: its revision moves on with each change of its members or settings. */
data class WatchPartyRoom(val id: String, val revision: Long, val playback: Any?, val participants: List<Any?>)

data class WatchPartySession(val profile: Any?)

/** A server's answer about a room: the room, or its error, and when to ask again. */
data class WatchPartyResponse(
    val room: WatchPartyRoom? = null,
    val error: String? = null,
    val pollDelayMillis: Int? = null,
    val session: WatchPartySession? = null,
)

data class WatchPartyState(val room: WatchPartyRoom? = null, val isLoading: Boolean = false)

/** When the room is asked again: a poll delay counted from the request's start. */
class WatchPartyClock(val timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic) {
    var anchorPosition: Long? = null
    var anchorMark: ComparableTimeMark? = null
    var nextSyncAt = Long.MAX_VALUE

    fun schedule(startedAt: ComparableTimeMark, delayMillis: Long) {
        nextSyncAt = System.currentTimeMillis() - startedAt.elapsedNow().inWholeMilliseconds + delayMillis
    }
}

/**
 * The room-based watch party's screen (WatchSyncJob 4 reads its room again, 5 runs a request on
 * it). No built screen has it: the built party is app.party2's channel-based one.
 */
interface WatchPartyViewModel {
    val mutex: Mutex
    val state: MutableStateFlow<WatchPartyState>
    val events: MutableSharedFlow<WatchPartyEvent>
    val profile: StateFlow<Any?>
    val isAvailable: MutableStateFlow<Boolean>
    val syncClock: WatchPartyClock
    var isRoomRefreshing: Boolean

    suspend fun runRequest(request: suspend (Any?) -> Any?): Any?

    suspend fun ensureSession(): Any?

    suspend fun fetchRoom(session: Any?, roomId: String): WatchPartyResponse?

    fun roomFrom(response: WatchPartyResponse): WatchPartyRoom?

    fun cancelSync()

    fun applyRoom(room: WatchPartyRoom, profile: Any?)
}
