// Stand-in for Compose's rememberSaveable under its shortened name: the same stand-in as
// androidx.compose.runtime.saveable.rememberSaveable (a navigation entry keeps its values); nothing
// outlives the process, so the saver is not used.
package u1

import androidx.compose.runtime.Composer

object l {
    /** rememberSaveable(inputs, init) */
    @JvmStatic
    fun c(inputs: Array<Any?>, init: Function0<*>, composer: Composer, changed: Int): Any? = d(inputs, null, init, composer, changed)

    /** rememberSaveable(inputs, saver, init) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d(inputs: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int): Any? =
        androidx.compose.runtime.saveable.rememberSaveable(*inputs, init = init as () -> Any)
}
