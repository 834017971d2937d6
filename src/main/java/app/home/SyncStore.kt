/*
 * While flagRef is set, the first emission only clears the flag; every later emission resets the
 * owner's state, and the emitted Boolean itself is ignored.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SyncStore(private val owner: HomeViewModel, private val flagRef: Ref.BooleanRef) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (flagRef.element) {
            flagRef.element = false
        } else {
            owner.resetState()
        }
    }
}
