package tasks

import androidx.datastore.preferences.core.MutablePreferences
import app.update.SubscriptionStore
import app.update.SubscriptionUpdate
import state.ScrollTarget

/**
 * An edit of the update settings (executeWithCallback): kind 13 makes [channel] the release
 * channel (SuspendWork 9, before the check again); the form with a version stores it as the
 * dismissed one (SuspendWork 8).
 */
class CatalogConfigTask private constructor(
    private val store: SubscriptionStore,
    private val channel: SubscriptionUpdate?,
    private val version: String?,
) : suspend (MutablePreferences) -> Unit {
    constructor(kind: Int, store: SubscriptionStore, channel: SubscriptionUpdate, completion: Any?) : this(store, channel, null)

    constructor(version: String, store: SubscriptionStore, completion: Any?) : this(store, null, version)

    override suspend fun invoke(preferences: MutablePreferences) {
        if (channel != null) preferences[store.activeKey] = channel.id else preferences[store.dismissedKey] = version!!
    }
}

/** Scrolls a list to [target] in its scroll scope (SuspendWork 10). */
class ScrollToTargetTask(
    private val state: g0.e0_2,
    private val target: ScrollTarget,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (a0.o2_2) -> Unit {
    override suspend fun invoke(scope: a0.o2_2) = state.scrollToItem(target.index, target.offset)
}
