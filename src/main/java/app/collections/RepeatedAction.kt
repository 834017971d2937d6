/*
 * Requests focus on focusRequester after three passes of h1.d1_2.a's j call, but only when the
 * trigger holds a value. The variant sets how the trigger's value is read: 0 as a Boolean that
 * must be true, 1 as a CollectionFolder and any other value as a Collection, which must be
 * non-null.
 */
package app.collections

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class RepeatedAction(
    val variant: Int,
    val focusRequester: c2.a0_2,
    val trigger: h1.k1_2<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Each cast assumes the trigger holds the type that matches the variant, and a
            // mismatched type throws before any waiting starts.
            0 -> if (!(trigger.value as Boolean)) return
            1 -> if ((trigger.value as CollectionFolder?) == null) return
            else -> if ((trigger.value as Collection?) == null) return
        }
        // Wait three frames before requesting focus
        repeat(3) {
            h1.d1_2.a(coroutineContext).j { }
        }
        try {
            focusRequester.a()
        } catch (e: Exception) {
            // Failures while requesting focus are ignored
        }
    }
}
