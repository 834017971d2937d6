// Stand-in for Compose foundation's BringIntoViewSpec under its obfuscated name: how far a scroll
// container scrolls to bring a focused child into view.
package a0

interface e_2 {
    /** calculateScrollDistance(offset, size, containerSize) */
    fun a(offset: Float, size: Float, containerSize: Float): Float

    /** scrollAnimationSpec, under the class name that compiled callers give it; nothing animates here. */
    fun b(): w.j_2 = w.j_2()
}
