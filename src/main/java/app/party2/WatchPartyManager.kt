package app.party2

import app.auth.AuthManager
import app.sync.ClientIdentity
import profile.ProfileManager
import com.sysalin.tv.data.local.ServerConfigStore
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.realtime.Realtime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The watch party: one for the app. It creates and joins parties through the backend's
 * watch_party_* RPCs under this installation's device id, keeps the party that the last reply
 * described, and pushes and follows its playback. Members hear each other on the party's realtime
 * channel: playback as "state", the end as "ended", and comings and goings as presence, after
 * which a heartbeat (refresh) brings the member list; while a party runs, the heartbeat also polls
 * every [STATUS_POLL_MS] and the server's clock is probed again every [CLOCK_SYNC_MS]. At each
 * sign-in change it asks whether the server runs watch parties ([watchPartyEnabled]).
 */
class WatchPartyManager(
    val authManager: AuthManager,
    val api: PartyRpcClient,
    val clientIdentity: ClientIdentity,
    private val realtime: Realtime,
    private val serverConfigStore: ServerConfigStore,
    private val profileManager: ProfileManager,
) {
    val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Where a party's code lookup runs (PlaylistLoader 2). */
    val dispatcher = Dispatchers.IO
    private var channel: PartyChannelManager? = null
    val mutex = Mutex()
    internal val mutablePartyState = MutableStateFlow(PartyUiState())
    val partyState: StateFlow<PartyUiState> = mutablePartyState.asStateFlow()

    /** The playback that the party holds: what a member's player follows. */
    internal val mutablePlayback = MutableStateFlow<PartyPlayback?>(null)
    val playback: StateFlow<PartyPlayback?> = mutablePlayback.asStateFlow()

    /** The backend's clock as this device reckons it; playback times are on it. */
    val clock = ServerClock()

    val mutableEvents = MutableSharedFlow<PartyEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<PartyEvent> = mutableEvents
    private var seq = 0L

    /** The sync server in use: its capabilities (the official server's from its discovery document) say whether it can run watch parties. */
    val serverConfiguration: ServerConfiguration get() = serverConfigStore.active().takeIf { it.isCustom() } ?: serverConfigStore.discoverOfficial()

    /** Whether the server runs watch parties (watch_party_enabled); false until it said so. */
    internal val mutableWatchPartyEnabled = MutableStateFlow(false)
    val watchPartyEnabled: StateFlow<Boolean> = mutableWatchPartyEnabled.asStateFlow()

    private var autoSyncJob: Job? = null

    /** The members whose Ready status the party still waits for (a member's presence as Ready takes it off). */
    val awaitingReady: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    init {
        managerScope.launch { PartyStateJob(0, this@WatchPartyManager).run() }
    }

    /** Asks the server again whether it runs watch parties (the sign-in state changed). */
    fun refreshWatchPartyState(reason: Any?) {
        managerScope.launch { PartyStateJob(1, this@WatchPartyManager).run() }
    }

    /** One call to the backend; null when it failed. */
    suspend fun <T> runPartyCall(call: suspend () -> T): T? = runCatching { call() }.getOrNull()

    fun notifyPartyEvent(event: PartyEvent) {
        mutableEvents.tryEmit(event)
    }

    /** The heartbeat while a party runs: its state is fetched every [STATUS_POLL_MS]. */
    suspend fun runStatusPollLoop() {
        while (true) {
            delay(STATUS_POLL_MS)
            if (partyState.value.party == null) return
            refresh()
        }
    }

    /** While a party runs, the server's clock is probed again every [CLOCK_SYNC_MS], so playback times stay aligned. */
    suspend fun runAutoSyncLoop() {
        while (true) {
            delay(CLOCK_SYNC_MS)
            if (partyState.value.party == null) return
            runLatencyProbe()
        }
    }

    /** Starts a party around the media; null when it opened, else the error to show. */
    suspend fun createParty(media: PartyMedia, name: String, avatarUrl: String?, avatarColor: String?): ErrorMessageModel? =
        handleReply(runWatchPartyCall { api ->
            val profile = PartyIdentity(clientIdentity.deviceId(), name, avatarUrl, avatarColor)
            api.callRpc("watch_party_create", buildJsonObject {
                put("p_media", json.encodeToJsonElement(PartyMedia.serializer(), media))
                with(api) { putProfileParams(profile) }
            })
        })

    /** The title that this device's player plays: a party started here ([createParty]) is around it. */
    @Volatile
    var currentMedia: PartyMedia? = null

    /** Starts a party around what the player plays, as the active profile (the party actions' "watch with party"). */
    fun createParty() {
        val media = currentMedia ?: return
        managerScope.launch { buildParticipantInfo().let { createParty(media, it.displayName, it.avatarUrl, it.avatarColor) } }
    }

    /** Leaves the party; the host ends it for everyone. */
    /** The party session's leave and end actions (FunctionRefDispatcher 12, 13). */
    fun leave() {
        managerScope.launch { leaveParty() }
    }

    fun end() {
        managerScope.launch { endParty() }
    }

    fun dismissParty() {
        val party = partyState.value.party ?: return
        managerScope.launch { if (party.isHost) endParty() else leaveParty() }
    }

    /** The host lets only itself control playback, or everyone (SetHostOnlyLambda). */
    fun updateName(hostOnly: Boolean) {
        val party = partyState.value.party ?: return
        managerScope.launch { handleReply(runWatchPartyCall { SetHostOnlyLambda(this@WatchPartyManager, party, hostOnly).invoke() as PartySnapshot }, party.id) }
    }

    /** The host shares the party's invite, or stops. */
    fun updatePrivacy(sharing: Boolean) {
        mutablePartyState.update { it.copy(party = it.party?.copy(sharing = sharing)) }
    }

    /** The host removes [member] from the party (its row's remove mark, once confirmed: app.ui.CatalogActionLambda kind 18). */
    fun toggleReady(member: PartyMember) {
        val party = partyState.value.party ?: return
        managerScope.launch {
            handleReply(runWatchPartyCall { api ->
                api.callRpc("watch_party_remove_member", buildJsonObject {
                    put("p_party_id", party.id)
                    put("p_device_id", clientIdentity.deviceId())
                    put("p_member_id", member.id)
                })
            }, party.id)
        }
    }

    /** The backend's party RPCs under the name that the settings' party actions use. */
    val rpc: PartyRpcClient get() = api

    /** This device as a party member: the active profile's name and avatar. */
    fun buildParticipantInfo(): PartyIdentity {
        val profile = profileManager.profiles.value.first { it.id == profileManager.activeProfileId.value }
        return PartyIdentity(clientIdentity.deviceId(), profile.name, profile.avatarUrl, profile.avatarColorHex)
    }

    /** Joins the party that the code names as the active profile (its name and avatar). */
    suspend fun joinParty(code: String): ErrorMessageModel? =
        buildParticipantInfo().let { joinParty(code, it.displayName, it.avatarUrl, it.avatarColor) }

    /** Joins the party that the code names; null when joined, else the error to show. */
    suspend fun joinParty(code: String, name: String, avatarUrl: String?, avatarColor: String?): ErrorMessageModel? =
        handleReply(runWatchPartyCall {
            JoinPartyLambda(this, code)(PartyIdentity(clientIdentity.deviceId(), name, avatarUrl, avatarColor)) as PartySnapshot
        })

    /** The heartbeat: the party as it stands now, with what the other members changed. */
    suspend fun refresh(): ErrorMessageModel? {
        val party = partyState.value.party ?: return null
        val reply = runWatchPartyCall { WatchPartyRequest(1, this, party)() as PartySnapshot }
        // A session that stopped while the heartbeat was out takes no reply (checked under the lock).
        return handleReply(reply, party.id)
    }

    /** Tells the party that this member plays or paused at the position (a member may control unless host-only). */
    suspend fun pushPlaybackState(isPlaying: Boolean, positionMs: Long, speed: Float, waiting: Boolean, timestampMs: Long): ErrorMessageModel? {
        val party = partyState.value.party ?: return null
        if (!party.canControl) return null
        val playback = buildPlaybackState(party, isPlaying, positionMs, speed, waiting, party.media.buildMediaKey(), party.memberId, timestampMs)
        val error = handleReply(runWatchPartyCall { api -> api.updatePartyState(party.id, clientIdentity.deviceId(), null, playback) })
        if (error == null) channel?.broadcastEvent("state", json.encodeToJsonElement(PartyPlayback.serializer(), playback).jsonObject)
        return error
    }

    /** Leaves the party: the session stops first, whatever the call's outcome. */
    suspend fun leaveParty() = mutex.withLock {
        val party = partyState.value.party ?: return@withLock
        stopSession()
        runWatchPartyCall { WatchPartyRequest(2, this, party)() as PartySnapshot }
        closeChannel()
    }

    /** Ends the party for everyone (the host): the session stops only when the backend agreed. */
    suspend fun endParty() = mutex.withLock {
        val party = partyState.value.party ?: return@withLock
        val reply = runWatchPartyCall { WatchPartyRequest(0, this, party)() as PartySnapshot }
        if (reply != null && reply.error == null) {
            channel?.broadcastEvent("ended", JsonObject(emptyMap()))
            stopSession()
            closeChannel()
        }
    }

    /** The next playback state that this member sends for the party; [atMs] defaults to the server's time now. */
    fun buildPlaybackState(party: ActiveParty, isPlaying: Boolean, positionMs: Long, speed: Float, waiting: Boolean, mediaKey: String, memberId: String,
                           atMs: Long = clock.getServerTimeMs()): PartyPlayback =
        PartyPlayback(++seq, memberId, !isPlaying, positionMs, speed, atMs, mediaKey, waiting)

    /** The running heartbeat, when one is. */
    var heartbeatJob: Job? = null

    fun stopSession() {
        mutablePartyState.value = PartyUiState()
        mutablePlayback.value = null
    }

    /** Runs one RPC with busy shown; null when the call failed (no answer from the backend). */
    suspend fun runWatchPartyCall(call: suspend (PartyRpcClient) -> PartySnapshot): PartySnapshot? {
        mutablePartyState.update { it.copy(busy = true) }
        val reply = runCatching { call(api) }.getOrNull()
        mutablePartyState.update { it.copy(busy = false) }
        return reply
    }

    private suspend fun handleReply(reply: PartySnapshot?, partyId: String? = null): ErrorMessageModel? {
        if (reply == null) return ErrorMessageModel.Network
        val error = handleServerMessage(reply, partyId)
        val party = partyState.value.party
        if (error == null && party != null && channel == null) openChannel(party)
        return error
    }

    /** One round trip to the backend's clock, which ServerClock keeps when it was the quickest yet. */
    suspend fun runLatencyProbe() {
        val sentAt = TimeSource.Monotonic.markNow()
        runCatching { api.getServerClockMs() }.onSuccess { clock.onSyncResponse(sentAt, it) }
    }

    private suspend fun openChannel(party: ActiveParty) {
        runLatencyProbe()
        channel = PartyChannelManager(realtime, party.id, party.memberId).also {
            it.joinChannel(managerScope, PartyLaunchFunction(managerScope, this, 0)::invoke, PartyLaunchFunction(managerScope, this, 1)::invoke, {})
        }
        heartbeatJob = managerScope.launch { PartyStateJob(2, this@WatchPartyManager).run() }
        autoSyncJob = managerScope.launch { PartyStateJob(4, this@WatchPartyManager).run() }
    }

    private suspend fun closeChannel() {
        heartbeatJob?.cancel()
        autoSyncJob?.cancel()
        channel?.leaveChannel()
        channel = null
    }

    /** Tells the party where this member's player stands: its status, the media it is on and how far behind it is. */
    suspend fun sendStatus(status: PartyStatus, mediaKey: String?, behindMs: Long?) {
        val party = partyState.value.party ?: return
        channel?.broadcastEvent("status", json.encodeToJsonElement(PartyPresence.serializer(), PartyPresence(party.memberId, status, mediaKey, behindMs)).jsonObject)
    }

    /** Shares the stream that this member plays with the party (none: an empty one). */
    /** Sends [command] to the party's members (SuspendWork 5). */
    suspend fun sendCommand(command: party.PartyCommand) {
        channel?.broadcastEvent(command.event, command.payload)
    }

    suspend fun shareStream(stream: PartyStream?) {
        channel?.broadcastEvent("stream", stream?.let { json.encodeToJsonElement(PartyStream.serializer(), it).jsonObject } ?: JsonObject(emptyMap()))
    }

    /**
     * Another member's playback becomes the party's, and its status its presence; the host's
     * "ended" closes the session.
     */
    internal fun onChannelEvent(event: String, payload: JsonObject) {
        when (event) {
            "state" -> mutablePlayback.value = json.decodeFromJsonElement(PartyPlayback.serializer(), payload)
            "status" -> json.decodeFromJsonElement(PartyPresence.serializer(), payload).let { presence ->
                mutablePartyState.update { it.copy(party = it.party?.run { copy(presence = this.presence + (presence.memberId to presence)) }) }
            }
            // Under the lock, so that a heartbeat's reply taken in meanwhile cannot bring the ended party back.
            "ended" -> managerScope.launch {
                val party = partyState.value.party ?: return@launch
                emitPartyEvent(party.id, PartyEnded)
                if (partyState.value.party == null) closeChannel()
            }
        }
    }

    /**
     * Takes a reply into the state: a party that ended or dropped this member closes the session,
     * and the members that came and went become events; a heartbeat's reply for a party this session
     * left ([partyId]) is dropped.
     */
    suspend fun handleServerMessage(reply: PartySnapshot, partyId: String? = null): ErrorMessageModel? = mutex.withLock {
        if (partyId != null && partyState.value.party?.id != partyId) return@withLock null
        val error = PartyUtil.parseErrorCode(reply.error)
        val info = reply.party
        if (error == ErrorMessageModel.Ended || error == ErrorMessageModel.Removed) {
            if (partyState.value.party != null) {
                stopSession()
                mutableEvents.tryEmit(if (error == ErrorMessageModel.Ended) PartyEnded else PartyRemoved)
                managerScope.launch { closeChannel() }
            }
        }
        if (error != null || info == null) return error
        val previous = partyState.value.party
        if (previous != null) {
            reply.members.filter { m -> previous.findMember(m.id) == null }.forEach { mutableEvents.tryEmit(MemberJoined(it.displayName)) }
            previous.members.filter { m -> reply.members.none { it.id == m.id } }.forEach { mutableEvents.tryEmit(MemberLeft(it.displayName)) }
            // Another member's change of the media or of who may control is told too (the first commit's PartyEventToaster).
            if (info.media.buildMediaKey() != previous.media.buildMediaKey()) mutableEvents.tryEmit(MediaChanged(info.media))
            if (info.hostOnly != previous.hostOnly) mutableEvents.tryEmit(PartyControlMode(info.hostOnly))
        }
        // A party already held takes the reply's code, members (their presence kept), media and settings, connected and no
        // longer sharing its invite (the first commit's app.player.ActionLambda kind 22).
        val party = previous?.let { app.player.ActionLambda(info, ArrayList(reply.members), 22)(it) as ActiveParty } ?: ActiveParty(
            info.id, info.code, reply.memberId.orEmpty(), info.hostMemberId, reply.members,
            emptyMap(), info.media, info.maxMembers, true, info.hostOnly, false, "",
        )
        mutablePartyState.update { it.copy(party = party) }
        mutablePlayback.value = info.playback
        null
    }

    companion object {
        private const val STATUS_POLL_MS = 15_000L
        private const val CLOCK_SYNC_MS = 60_000L
        private val json = Json { ignoreUnknownKeys = true }

        /** A member's presence state as [serializer] reads it, or null when it does not read as one. */
        fun <T> decodeOrNull(state: JsonObject, serializer: kotlinx.serialization.KSerializer<T>): T? =
            runCatching { json.decodeFromJsonElement(serializer, state) }.getOrNull()
    }
}

internal suspend fun WatchPartyManager.emitPartyEvent(code: String, event: PartyEvent) {
    mutex.withLock {
        val currentParty = partyState.value.party
        // The check and stop run under the mutex, so only the party held at that moment is stopped
        // and the event goes out once.
        if (currentParty?.id == code) {
            stopSession()
            // tryEmit never suspends, so the lock is not held waiting on collectors.
            mutableEvents.tryEmit(event)
        }
    }
}
