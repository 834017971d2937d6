// Stand-in for the Haze library's effect scope (the blur behind a panel) under its shortened name:
// it keeps the blur radius, noise factor and style that a block sets; nothing is drawn.
package app.util

open class i_2 {
    var blurRadius = 0f
    var noiseFactor = 0f
    var style: m_2? = null

    /** blurRadius */
    fun a1(value: Float) {
        blurRadius = value
    }

    /** noiseFactor */
    fun e1(value: Float) {
        noiseFactor = value
    }

    /** style */
    fun b1(value: m_2) {
        style = value
    }
}
