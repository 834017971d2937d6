/*
 * Collects the flow for a MetaDetailsViewModel until the flow completes or the scope is cancelled.
 * A HomeContentCollector transforms each value, and newer values cancel older transformations.
 * Repeats are dropped, and a SettingUpdateLambda handles each distinct result, restarting when a
 * newer one arrives. Kind 0 uses variants 0 and 2; other kinds use 1 and 3.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class LatestFlowCollector(
    val flow: Flow<*>,
    val owner: MetaDetailsViewModel,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                flow.transformLatest(HomeContentCollector(0, owner))
                    .distinctUntilChanged()
                    .collectLatest(SettingUpdateLambda(2, owner, null) as suspend (Any?) -> Unit)
            }
            else -> {
                flow.transformLatest(HomeContentCollector(1, owner))
                    .distinctUntilChanged()
                    .collectLatest(SettingUpdateLambda(3, owner, null) as suspend (Any?) -> Unit)
            }
        }
    }
}
