// Stand-ins for Compose foundation's text field internals under shortened names (app.coroutines.SlotContent kinds 0,
// 11, 12): r1_2 a gesture's text drag observer, x0_2 the field's state (a its layout state: b text, g density, h font
// resolver), e0_2 the selection collector, v_2.p ending a selection, a2_2 a layout result holder (a.a.e the text, b(i)
// a character's rect), k1_2.b the minimum size of empty text. Nothing is laid out here, so sizes are zero.
package m0

import kotlinx.coroutines.flow.FlowCollector

class r1_2

class x0_2(val a: LayoutState = LayoutState()) {
    class LayoutState(val b: Any? = null, val g: Any? = null, val h: Any? = null)
}

class e0_2(val state: x0_2, val value: n3.a0_2, val options: x0.w0_2, val mapping: n3.l) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}

object v_2 {
    @JvmStatic
    fun p(state: x0_2) = Unit
}

class a2_2(val a: Result) {
    class Result(val a: Input) {
        fun b(offset: Int) = d2.c_2(0.0F, 0.0F, 0.0F, 0.0F)
    }

    class Input(val a: Text)

    class Text(val e: String)
}

object k1_2 {
    @JvmStatic
    fun b(text: Any?, density: Any?, fontResolver: Any?): Long = 0L
}
