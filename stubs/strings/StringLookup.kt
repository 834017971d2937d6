// Stand-in for the app's copy of stringResource in its compiled form (the same as u6.g_2.L).
package strings

object StringLookup {
    fun string(id: Int, composer: Any?): String = u6.g_2.L(id, composer as androidx.compose.runtime.Composer?)
}
