// Stand-in for Compose's stringResource read inside its own replace group, under the copied name that
// app.ui.SearchContentLambda uses (see v1.w_2.l).
package util

object GroupedStrings {
    @JvmStatic
    fun stringInGroup(composer: androidx.compose.runtime.Composer, key: Int, id: Int, composer2: androidx.compose.runtime.Composer?, end: Boolean): String =
        v1.w_2.l(composer, key, id, composer2, end)
}
