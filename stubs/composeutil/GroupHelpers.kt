// Stand-in for Compose's compiled end of nested layout nodes under a copied name: each flag ends one node.
package composeutil

object GroupHelpers {
    @JvmStatic
    fun closeNodes(composer: androidx.compose.runtime.Composer, vararg ends: Boolean) = ends.forEach { composer.endNode() }
}
