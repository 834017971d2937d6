// Stand-in for Compose's animation of an Offset to a target (animateTo in a launched block); the
// last argument is the compiled form's completion. No time passes: the value reaches it at once.
package screens

import kotlinx.coroutines.CoroutineScope

class AnimateToPoint(private val animated: w.c_2, private val packed: Long, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animated.animateTo(d2.b_2(packed))
    }
}
