package tasks

import androidx.datastore.preferences.core.MutablePreferences
import app.update.SubscriptionStore
import app.update.SubscriptionUpdate
import state.ScrollTarget

/**
 * An edit of the update settings (executeWithCallback), run by the first commit's StateBranchCoroutine: kind 13 makes
 * [channel] the release channel and drops the pending one (SuspendWork 9, before the check again); the form with a
 * value stores it as the pending one (kind 12; SuspendWork 8: the download's URL, ActionDispatchReference 23).
 */
class CatalogConfigTask private constructor(private val edit: app.player.StateBranchCoroutine) : suspend (MutablePreferences) -> Unit {
    constructor(kind: Int, store: SubscriptionStore, channel: SubscriptionUpdate, completion: Any?) : this(app.player.StateBranchCoroutine(kind, store, channel))

    constructor(value: String, store: SubscriptionStore, completion: Any?) : this(app.player.StateBranchCoroutine(value, store))

    override suspend fun invoke(preferences: MutablePreferences) = edit(preferences)
}

/** Scrolls a list to [target] in its scroll scope (SuspendWork 10). */
class ScrollToTargetTask(
    private val state: g0.e0_2,
    private val target: ScrollTarget,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (a0.o2_2) -> Unit {
    override suspend fun invoke(scope: a0.o2_2) = state.scrollToItem(target.index, target.offset)
}

/** A title's logo (kind 24: WatchSyncJob 8 loads it beside the backdrop). */
class LogoLoader(private val kind: Int, private val context: android.content.Context, private val url: String) :
    suspend (kotlinx.coroutines.CoroutineScope) -> android.graphics.Bitmap? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = images.ImageLoading.loadBitmap(context, url, null)
}

/** Reads a room of the room-based party again in the session (kind 2: WatchSyncJob 4). */
class RoomRequest(private val kind: Int, private val viewModel: watchparty.WatchPartyViewModel, private val room: watchparty.WatchPartyRoom) :
    suspend (Any?) -> Any? {
    override suspend fun invoke(session: Any?): Any? = viewModel.fetchRoom(session, room.id)
}
