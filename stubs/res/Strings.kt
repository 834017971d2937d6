// Stand-in for Compose's stringResource under another copied name (see app.resources.Strings).
package res

typealias Strings = app.resources.Strings

/** stringResource in compiled form (id, composer), as the audio dialog calls it */
object StringLookup {
    @JvmStatic
    fun resolve(id: Int, composer: androidx.compose.runtime.Composer?): String = u6.g_2.L(id, composer)
}
