package app.ui

import app.layout.LayoutResult
import app.unit.SizeValue
import app.state.r1_2

/** Writes an int read from the argument into [target]; [kind] picks how the int is read. */
class ValueForwarder(val kind: Int, val target: r1_2) : (Any?) -> Unit {
    // toInt() keeps the low 32 bits of a packed size
    override fun invoke(value: Any?) { when (kind) {
        0 -> target.i((value as SizeValue).packedValue.toInt())
        // Arms 1 to 3 pass the int through unchanged. A non-Int argument throws
        // ClassCastException.
        1 -> target.i(value as Int)
        2 -> target.i(value as Int)
        3 -> target.i(value as Int)
        else -> target.i((value as LayoutResult).size.toInt())
    } }
}
