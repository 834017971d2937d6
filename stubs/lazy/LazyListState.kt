// Stand-in for Compose's LazyListState under the app's copied name in package lazy: g0.e0_2 is it.
package lazy

interface LazyListState

/** LazyItemScope under this copied name. */
typealias LazyItemScope = g0.c_2

/** rememberLazyListState in compiled form (index, offset, composer, changed, defaults). */
object LazyListStates {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun rememberListState(index: Int, offset: Int, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int): g0.e0_2 {
        val remembered = composer.rememberedValue()
        if (remembered is g0.e0_2) return remembered
        return g0.e0_2(index, offset).also { composer.updateRememberedValue(it) }
    }
}
