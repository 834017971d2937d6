// Stand-in for Compose's rememberSaveable under its shortened name: nothing is saved across
// process death here, so it remembers like remember.
package u1

import androidx.compose.runtime.Composer

object l {
    /** rememberSaveable(inputs, init) */
    @JvmStatic
    fun c(inputs: Array<Any?>, init: Function0<*>, composer: Composer, changed: Int): Any? = d(inputs, null, init, composer, changed)

    /** rememberSaveable(inputs, saver, init) */
    @JvmStatic
    fun d(inputs: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int): Any? {
        var value = composer.R()
        if (value === h1.n_2.a) {
            value = init()
            composer.o0(value)
        }
        return value
    }
}
