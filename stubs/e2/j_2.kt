// Stand-in for Compose's Paint under its shortened name (e2.g0_2.h makes one): it keeps its alpha; nothing draws.
package e2

class j_2 {
    var alpha: Float = 1f

    /** alpha's setter, as app.ui.LambdaDispatcher2 calls it */
    fun applyAlpha(value: Float) {
        alpha = value
    }
}
