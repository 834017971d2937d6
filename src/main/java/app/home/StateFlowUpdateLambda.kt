package app.home

import com.sysalin.tv.data.local.DelayPreference
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.PreferenceKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Replaces the flags for [dismissedKeys] with fresh ones: every key in [keyLookup]
 * is flagged by whether its mapped value is contained in [ids].
 */
suspend fun updateDismissedKeysState(
    owner: HomeViewModel,
    keyLookup: LinkedHashMap<String, String>,
    ids: Set<String>,
    dismissedKeys: Set<String>
) = owner.uiState.update { state ->
    val nextDismissed = keyLookup.mapValues { ids.contains(it.value) }
    val retained = state.libraryStatus.filterKeys { it !in dismissedKeys }
    // On a key clash the right-hand map wins, so fresh flags override retained ones.
    val merged = retained + nextDismissed
    // Returns the existing instance when nothing changed, so no copy is built.
    if (state.libraryStatus == merged) state else state.copy(libraryStatus = merged)
}

/** Clamps the remembered index of [row] to its item range and publishes it when it changed. */
suspend fun syncRowIndex(
    row: HeroCarouselRow?,
    indexes: v1.u_2<String, Int>,
    rowIndexState: h1.r1_2,
    rowIndexRef: kotlin.jvm.internal.Ref.IntRef
) {
    if (row == null) return

    val key = row.key
    val rawCandidate = indexes[key] ?: 0
    val rowCount = row.items.entries.size
    // The lower bound stops the range from inverting on an empty row, which would make coerceIn
    // throw. With 5 items a stored 7 becomes 4, and with no items any value becomes 0.
    val clamped = rawCandidate.coerceIn(0, (rowCount - 1).coerceAtLeast(0))

    if (rowIndexRef.element != clamped) {
        rowIndexRef.element = clamped
        rowIndexState.i(clamped)
    }

    // Written back even when unchanged, so a stale out-of-range entry is replaced by its clamped
    // value.
    indexes[key] = clamped
}

suspend fun storePreferenceValue(
    transaction: androidx.datastore.preferences.core.MutablePreferences,
    key: String,
    value: String
) {
    val preferenceKey = PreferenceKeys.keyFor(key)
    transaction.set(preferenceKey, value)
}

/**
 * Removes [token] itself and every entry starting with [prefix] from the stored set;
 * the set is only written back when something was removed.
 */
suspend fun removeMatchingEntries(
    transaction: androidx.datastore.preferences.core.MutablePreferences,
    store: DelayPreference,
    token: String,
    prefix: String
) {
    // A missing set is treated as empty, which means nothing is written.
    val current = transaction.get(store.preferenceKey) as Set<String>? ?: emptySet()
    val kept = current.filter { entry -> entry != token && !entry.startsWith(prefix) }
    // Filtering only removes entries, so a size difference means something was dropped.
    if (kept.size != current.size) {
        transaction.set(store.preferenceKey, kept.toSet())
    }
}

/** Persists the key set and the encoded expiry map. */
suspend fun storeExpiryState(
    transaction: androidx.datastore.preferences.core.MutablePreferences,
    store: IdExpiryStore,
    keys: Set<String>,
    nextExpiry: Map<String, Long>
) {
    transaction.set(IdExpiryStore.KEYS_KEY, keys)
    transaction.set(IdExpiryStore.EXPIRY_KEY, store.serializer.encode(nextExpiry))
}

/** Starts both collectors undispatched so they are subscribed before this returns. */
fun launchSyncAndNotify(
    scope: CoroutineScope,
    state: r2.a0_2,
    data: m0.g1_2,
    flow: x0.w0_2
) {
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        collectSourceInto(state, data)
    }

    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        followSource(state, flow)
    }
}

/**
 * When the drawer is open and the tracked focus state does not report focus,
 * requests focus; in any case marks the cards as unlocked.
 */
suspend fun updateFocusOnChannelOpen(
    connectivityMonitor: y5.g0_2,
    focusRequester: c2.a0_2,
    focused: h1.k1_2<c2.i0_2?>,
    renderedCardsUnlocked: h1.k1_2<Boolean>
) {
    if (connectivityMonitor.a() == y5.h0_2.Open) {
        val pending = focused.value
        if (pending != null && !(pending as c2.j0_2).a()) {
            focusRequester.a()
        }
    }
    // Runs whether or not the drawer is open.
    renderedCardsUnlocked.value = true
}
