// Stand-in for Compose's foundation layouts under their obfuscated names: arrangements (e0.i_2),
// measure policies of Column (e0.y_2) and Row (e0.v1_2), Box (e0.q_2), padding and Spacer (e0.b_2),
// padding values (e0.o1_2), weight (e0.c1) and the layout scopes. No measuring: layouts call their
// content, and a layout's modifier hands its handlers to the composer (x1.a_2.c).
package e0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import x1.Plain
import x1.q_2 as Mod

/** Arrangement.Horizontal */
interface a_2

/** Arrangement.Vertical */
interface h_2

/** Arrangement.HorizontalOrVertical */
interface e_2 : a_2, h_2

/** An arrangement by name, or spaced by a gap (spacedBy). */
data class f_2(@JvmField val spacing: Float, @JvmField val rtlMirror: Boolean, @JvmField val alignment: Any?) :
    Arrangement.HorizontalOrVertical, app.layout.SpacedArrangement, layout.AlignmentHelper, layout.AlignmentSpec {
    constructor(name: String) : this(0f, false, name)
}

object i_2 {
    /** Start (and Top) */
    @JvmField val a = f_2("Start")
    /** Center */
    @JvmField val c = f_2("Center")
    @JvmField val d = f_2("SpaceEvenly")
    /** SpaceBetween */
    @JvmField val e = f_2("SpaceBetween")
    /** The arrangement a row of a label and a trailing mark takes: its ends apart */
    @JvmField val g = f_2("SpaceBetween")

    /** spacedBy */
    @JvmStatic
    fun g(space: Float) = f_2(space, true, null)

    /** spacedBy with an alignment */
    @JvmStatic
    fun h(space: Float, alignment: Any?) = f_2(space, true, alignment)
}

/** Column's measure policy */
data class a0_2(val arrangement: Any?, val alignment: Any?) : v2.u0_2, app.layout.ColumnMeasurePolicy

/** Row's measure policy */
data class x1_2(val arrangement: Any?, val alignment: Any?) : v2.u0_2

/** Box's measure policy */
data class u0_2(val alignment: Any?, val propagateMinConstraints: Boolean) : v2.u0_2

object y_2 {
    /** columnMeasurePolicy */
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer?, changed: Int) = a0_2(arrangement, alignment)
}

object v1_2 {
    /** rowMeasurePolicy */
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer?, changed: Int) = x1_2(arrangement, alignment)
}

object q_2 {
    /** Box with no content */
    @JvmStatic
    fun a(modifier: app.ui.modifier.Modifier, composer: Composer?, changed: Int) {
        x1.a_2.c(composer, modifier)
    }

    /** boxMeasurePolicy */
    @JvmStatic
    fun d(alignment: Any?, propagateMinConstraints: Boolean) = u0_2(alignment, propagateMinConstraints)
}

/** PaddingValues */
data class o1_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) :
    app.layout.PaddingValues, layout.PaddingValues

/** weight in a Row or Column */
data class c1(@JvmField val weight: Float, @JvmField val fill: Boolean) : Mod.Element

/** align in a Box */
data class t0_2(@JvmField val alignment: Any?) : Mod.Element

/** BoxScope's instance, also the content scope of a clickable Surface or Card (y5.i1_2.c): a Card's content is a ColumnScope */
open class v_2 : BoxScope, androidx.compose.foundation.layout.ColumnScope {
    /** align */
    fun a(modifier: app.ui.modifier.Modifier, alignment: Any?): Mod = modifier.d(t0_2(alignment))

    fun align(modifier: app.ui.modifier.Modifier, alignment: Any?): Mod = a(modifier, alignment)

    companion object {
        @JvmField
        val a = v_2()
    }
}

/** ColumnScope's instance */
open class b0 : ColumnScope {
    companion object {
        @JvmField
        val a = b0()
    }
}

/** RowScope */
interface y1_2 : RowScope

/** RowScope's instance, also the content scope of the button copies (material.Buttons.Button, SurfaceComposables.button), whose content the first commit types as a row's or a box's */
open class z1_2 : y1_2, BoxScope {
    /** align */
    fun a(modifier: app.ui.modifier.Modifier, alignment: Any?): Mod = modifier.d(t0_2(alignment))

    /** weight */
    fun a(modifier: app.ui.modifier.Modifier, weight: Float, fill: Boolean): Mod = modifier.d(c1(weight, fill))

    companion object {
        @JvmField
        val a = z1_2()
    }
}

object b_2 {
    /** BoxWithConstraints in compiled form (modifier, alignment, content): the content gets the scope, the composer and changed. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun a(modifier: app.ui.modifier.Modifier, alignment: Any?, content: Any?, composer: Composer?, changed: Int, defaults: Int) {
        androidx.compose.foundation.layout.BoxWithConstraints(modifier) {
            // A composable lambda is every arity at once: it takes the scope, the composer and changed.
            if (content is r1.s_2) content.invoke(this, composer ?: Composer.current, 0)
            else (content as Function3<Any?, Any?, Any?, Any?>)(this, composer ?: Composer.current, 0)
        }
    }

    /** PaddingValues(horizontal, vertical) with defaults */
    @JvmStatic
    fun c(horizontal: Float, vertical: Float, defaults: Int): o1_2 {
        val h = if (defaults and 1 != 0) 0f else horizontal
        val v = if (defaults and 2 != 0) 0f else vertical
        return o1_2(h, v, h, v)
    }

    /** PaddingValues(start, top, end, bottom) with defaults */
    @JvmStatic
    fun e(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = o1_2(
        if (defaults and 1 != 0) 0f else start, if (defaults and 2 != 0) 0f else top,
        if (defaults and 4 != 0) 0f else end, if (defaults and 8 != 0) 0f else bottom
    )

    /** Spacer */
    @JvmStatic
    fun f(composer: Composer?, modifier: app.ui.modifier.Modifier) {
        x1.a_2.c(composer, modifier)
    }

    /** aspectRatio */
    @JvmStatic
    fun j(modifier: app.ui.modifier.Modifier, ratio: Float): Mod = modifier.d(Plain("aspectRatio", ratio))

    /** start padding of padding values */
    @JvmStatic
    fun l(padding: o1_2, direction: u3.n_2): Float = if (direction == u3.n_2.Rtl) padding.c else padding.a

    /** offset by a block */
    @JvmStatic
    fun q(modifier: app.ui.modifier.Modifier, offset: Function1<*, *>): Mod = modifier.d(Plain("offset", offset))

    /** offset(x, y) */
    @JvmStatic
    fun s(modifier: app.ui.modifier.Modifier, x: Float, y: Float, defaults: Int): Mod = modifier.d(Plain("offset", listOf(x, y)))

    /** padding(PaddingValues) */
    @JvmStatic
    fun t(modifier: app.ui.modifier.Modifier, padding: o1_2): Mod = modifier.d(Plain("padding", padding))

    /** padding(all) */
    @JvmStatic
    fun u(modifier: app.ui.modifier.Modifier, all: Float): Mod = t(modifier, o1_2(all, all, all, all))

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun v(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float): Mod = t(modifier, o1_2(horizontal, vertical, horizontal, vertical))

    @JvmStatic
    fun v(modifier: app.ui.modifier.Modifier, horizontal: Int, vertical: Int): Mod = v(modifier, horizontal.toFloat(), vertical.toFloat())

    /** padding(horizontal) with the default vertical padding */
    @JvmStatic
    fun v(modifier: app.ui.modifier.Modifier, horizontal: Float, defaults: Int): Mod = v(modifier, horizontal, 0f)

    /** padding(horizontal, vertical) with defaults */
    @JvmStatic
    fun w(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int): Mod =
        v(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

    /** padding(start, top, end, bottom) */
    @JvmStatic
    fun x(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float): Mod = t(modifier, o1_2(start, top, end, bottom))

    /** padding(start, top, end, bottom) with defaults */
    @JvmStatic
    fun y(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Mod = t(modifier, e(start, top, end, bottom, defaults))
}

/** BoxScope under the name that InfoLambda's overlay panel casts its scope to: the one BoxScope stand-in. */
typealias u_2 = v_2
