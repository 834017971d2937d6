// Stand-in for Compose's compiled helpers under a copied name: string concatenation as the compiler
// emits it, a string resource read inside its own group, and a node's compound key hash.
package helpers

object ComposeHelpers {
    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String = "$first$second$third"

    @JvmStatic
    fun groupedString(composer: androidx.compose.runtime.Composer, key: Int, id: Int, current: androidx.compose.runtime.Composer?, end: Boolean): String {
        composer.startGroup(key)
        val text = u6.g_2.L(id, current)
        composer.endGroup(end)
        return text
    }

    /** groupedString under the name that app.player.ComposeLambdaWrapper calls */
    @JvmStatic
    fun groupedStringResource(composer: androidx.compose.runtime.Composer, key: Int, id: Int, current: androidx.compose.runtime.Composer?, end: Boolean): String =
        groupedString(composer, key, id, current, end)

    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: androidx.compose.runtime.Composer, setter: Any?, composer2: androidx.compose.runtime.Composer?, apply: Any?) =
        app.support.SharedHelpers.setCompositeKeyHash(hash, composer, setter, composer2, apply)
}

/** Compose's compiled node helper under another copied name: a node's compound key hash (app.support.SharedHelpers). */
object NodeHelpers {
    @JvmStatic
    fun setKeyHashAndCheck(hash: Int, composer: androidx.compose.runtime.Composer, setter: Any?, composer2: androidx.compose.runtime.Composer?, apply: Any?) =
        app.support.SharedHelpers.setCompositeKeyHash(hash, composer, setter, composer2, apply)
}
