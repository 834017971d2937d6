// Stand-in for Compose helpers under one obfuscated name: stringResource (L, M) reading the app's
// own string resources through LocalContext, Hilt's view model factory of an owner (t), and the lazy
// lists LazyColumn (b) and LazyRow (c).
package u6

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

object g_2 {
    /** awaitPointerEventScope on a pointer-input node: no pointer input comes here, so the block is not run. */
    @JvmStatic
    suspend fun q(node: r2.a0_2, block: Any?): Any? = Unit

    /** stringResource */
    @JvmStatic
    fun L(id: Int, composer: Composer?): String = (composer!!.j(LocalContext) as android.content.Context).resources.getString(id)

    /** stringResource with format arguments */
    @JvmStatic
    fun M(id: Int, formatArgs: Array<out Any?>, composer: Composer?): String =
        (composer!!.j(LocalContext) as android.content.Context).resources.getString(id, *formatArgs)

    /** Hilt's createHiltViewModelFactory(owner): the owner's default factory, else the activity's (app.hilt.HiltFactories) */
    @JvmStatic
    fun t(owner: androidx.lifecycle.f1_2, composer: Composer?): bc.f_2 =
        bc.f_2(app.hilt.HiltFactories.createFactory(owner, composer) as androidx.lifecycle.a1)

    /** LazyColumn */
    @JvmStatic
    fun b(
        modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
        userScrollEnabled: Boolean, overscroll: Any?, content: Function1<*, *>, composer: Composer?, changed: Int, changed1: Int
    ) = g0.LazyList.compose(modifier, state, content, composer)

    /** LazyRow */
    @JvmStatic
    fun c(
        modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
        userScrollEnabled: Boolean, overscroll: Any?, content: Function1<*, *>, composer: Composer?, changed: Int, changed1: Int
    ) = g0.LazyList.compose(modifier, state, content, composer)
}
