/*
 * Acts as a no-argument callback whose behaviour is fixed by the constructor used: the one taking
 * a FolderSelection builds mode 0, the one taking onDone and keyState builds mode 1. Mode 0 reacts
 * to a selected section key. It resets positions and then either hands a counter to
 * HashUtils.increment or launches a WarmupCoroutine. Mode 1 either runs a stored callback or
 * records a retry key and launches a CatalogRefreshLambda. Each call reads the current state
 * values, so one instance can be invoked repeatedly.
 */
package app.home

import app.snapshot.ConfigMap
import app.snapshot.HashUtils
import app.state.IntState
import app.state.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Fields used by only one mode are null in the other.
class AuthorizationScope private constructor(
    private val mode: Int,
    private val enabledState: MutableState<Any?>,
    private val progressState: IntState,
    private val folderSelection: FolderSelection?,
    private val stateA: Any?,
    private val stateB: Any?,
    private val map: MutableMap<String, Any?>,
    private val seenMap: MutableMap<String, Any?>,
    private val keyState: MutableState<Any?>?,
    private val onDone: MutableState<Any?>?,
    private val scope: CoroutineScope,
    private val pageMap: Map<String, Any?>?,
) : () -> Unit {

    /**
     * Builds mode 1, where seenMap is only read for the retry entry and map is written;
     * folderSelection and pageMap stay null.
     */
    constructor(
        enabledState: MutableState<Any?>,
        onDone: MutableState<Any?>,
        keyState: MutableState<Any?>,
        seenMap: ConfigMap,
        map: ConfigMap,
        stateA: MutableState<Any?>,
        stateB: MutableState<Any?>,
        progressState: IntState,
        scope: CoroutineScope,
    ) : this(1, enabledState, progressState, null, stateA, stateB, map, seenMap, keyState, onDone, scope, null)

    /**
     * Builds mode 0; stateA and stateB must be IntState because invoke casts them so, and keyState
     * and onDone stay null.
     */
    constructor(
        enabledState: MutableState<Any?>,
        progressState: IntState,
        folderSelection: FolderSelection,
        stateA: IntState,
        stateB: IntState,
        map: MutableMap<String, Any?>,
        seenMap: MutableMap<String, Any?>,
        scope: CoroutineScope,
        pageMap: Map<String, Any?>,
    ) : this(0, enabledState, progressState, folderSelection, stateA, stateB, map, seenMap, null, null, scope, pageMap)

    override fun invoke() {
        when (mode) {
            0 -> {
                // A null key means nothing is selected, and the call does nothing.
                val sortOptionsKey = enabledState.value as String?
                if (sortOptionsKey != null) {
                    // The two named sections skip the warm-up path: they only reset positions and
                    // pass one counter to HashUtils.increment, stateA for continue_watching and
                    // stateB for upcoming_section.
                    val isWatchSection = sortOptionsKey == "continue_watching"
                    val isUpcoming = sortOptionsKey == "upcoming_section"
                    if (isWatchSection || isUpcoming) {
                        progressState.intValue = 0
                        folderSelection!!.index = 0
                        if (isWatchSection) {
                            HashUtils.increment(1, stateA as IntState)
                        } else {
                            HashUtils.increment(1, stateB as IntState)
                        }
                    } else {
                        // The key's current entry in map is handed to the warm-up job, while the
                        // same key is reset to 0 in seenMap.
                        val existing = map[sortOptionsKey]
                        seenMap[sortOptionsKey] = 0
                        folderSelection!!.index = 0
                        // Launching in scope returns at once, so the callback does not wait for
                        // the warm-up to finish.
                        val warmupJob = WarmupCoroutine(existing, pageMap, sortOptionsKey, null, 0)
                        scope.launch(block = warmupJob)
                    }
                }
            }
            else -> {
                // Mode 1 expects enabledState to hold a Boolean; true runs the stored callback
                // instead of a retry.
                val shouldOpenRetry = enabledState.value as Boolean
                if (shouldOpenRetry) {
                    // onDone holds a no-argument function or null, and null makes this branch a
                    // no-op.
                    val callback = onDone!!.value
                    if (callback != null) {
                        (callback as Function0<*>).invoke()
                    }
                } else {
                    // Without a retry key, the false branch also does nothing.
                    val retryKey = keyState!!.value as String?
                    if (retryKey != null) {
                        // The old entry is taken from seenMap, and that entry is what the refresh
                        // job receives.
                        val state = seenMap[retryKey]
                        map[retryKey] = 0
                        (stateA as MutableState<Any?>).value = retryKey
                        (stateB as MutableState<Any?>).value = 0
                        // Each retry raises the counter by one, e.g. 2 becomes 3, even when the
                        // same key is retried.
                        progressState.intValue = progressState.intValue + 1
                        // The refresh is launched after the state writes above, so those writes
                        // are in place when the job starts.
                        val retryJob = CatalogRefreshLambda(1, state, null)
                        scope.launch(block = retryJob)
                    }
                }
            }
        }
    }
}
