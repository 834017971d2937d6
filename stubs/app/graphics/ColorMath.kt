// Stand-in for Compose's Color.copy(alpha) under the copied name that the collection editor's
// section (app.collections.CollectionEditorSection) uses, as e2.z_2.b.
package app.graphics

object ColorMath {
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = e2.z_2.b(color, alpha)
}
