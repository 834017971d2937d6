// Stand-in for Compose's DrawScope (g2.d_2; ContentDrawScope extends it): the calls draw blocks
// make. Nothing draws here, so no draw block is ever run; the scope only gives them their types.
package g2

interface d_2 : u3.c_2 {
    /** size, packed as two floats */
    fun d(): Long

    /** drawContext */
    fun r0(): Any?

    fun drawRect(color: androidx.compose.ui.graphics.Color)

    fun drawRect(brush: e2.v_2)
}

/** ContentDrawScope */
interface ContentDrawScope : d_2 {
    fun drawContent()
}
