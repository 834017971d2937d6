// Stand-in for TV Material 3 under its obfuscated names: Text (g2_2.b), Typography (h2_2) and its
// local (i2_2.a), MaterialTheme, Button and clickable Surface (i1_2), Icon (n0_2.b), the button and
// surface defaults (g_2, n_2) with the colours, shapes, borders and scales they return, and the
// colour scheme (a0_2). No drawing: Text shows its string to the composer, and clickables hand their
// onClick to it labelled with their content's texts.
package y5

import androidx.compose.runtime.Composer
import x1.Slots
import x1.q_2

/** Typography: the fifteen styles, displayLarge (a) to labelSmall (o); l_2 is bodySmall too. */
open class h2_2(
    @JvmField val a: i3.r0_2 = style(57), @JvmField val b: i3.r0_2 = style(45), @JvmField val c: i3.r0_2 = style(36),
    @JvmField val d: i3.r0_2 = style(32), @JvmField val e: i3.r0_2 = style(28), @JvmField val f: i3.r0_2 = style(24),
    @JvmField val g: i3.r0_2 = style(22), @JvmField val h: i3.r0_2 = style(16), @JvmField val i: i3.r0_2 = style(14),
    @JvmField val j: i3.r0_2 = style(16), @JvmField val k: i3.r0_2 = style(14), @JvmField val l: i3.r0_2 = style(12),
    @JvmField val m: i3.r0_2 = style(14), @JvmField val n: i3.r0_2 = style(12), @JvmField val o: i3.r0_2 = style(11),
) {
    @JvmField val l_2: i3.r0_2 = l
    val displayLarge get() = a
    val displayMedium get() = b
    val displaySmall get() = c
    val headlineLarge get() = d
    val headlineMedium get() = e
    val headlineSmall get() = f
    val titleLarge get() = g
    val titleMedium get() = h
    val titleSmall get() = i
    val bodyLarge get() = j
    val bodyMedium get() = k
    val bodySmall get() = l
    val labelLarge get() = m
    val labelMedium get() = n
    val labelSmall get() = o

    companion object {
        @JvmStatic
        fun style(size: Int) = i3.r0_2(fontSize = u3.p_2(u3.p_2.SP or (size.toFloat().toRawBits().toLong() and 0xffffffffL)))
    }
}

object i2_2 {
    /** LocalTypography */
    @JvmField
    val a = app.state.CompositionLocal { ui.compose.TextStyles() }
}

/** LocalContentColor */
object e0_2 {
    @JvmField
    val a = h1.f3_2 { e2.z_2.d }
}

/** ColorScheme: the roles that callers read, as packed colours. */
open class a0_2(
    @JvmField val primary: Long = e2.g0_2.e(0xFFA8C8FF), @JvmField val onPrimary: Long = e2.z_2.b,
    @JvmField val secondary: Long = e2.g0_2.e(0xFFBCC7DC), @JvmField val onSecondary: Long = e2.z_2.b,
    @JvmField val secondaryContainer: Long = e2.g0_2.e(0xFF3C4758), @JvmField val background: Long = e2.g0_2.e(0xFF111318),
    @JvmField val onBackground: Long = e2.z_2.d, @JvmField val surface: Long = e2.g0_2.e(0xFF111318),
    @JvmField val onSurface: Long = e2.z_2.d, @JvmField val surfaceVariant: Long = e2.g0_2.e(0xFF43474E),
    @JvmField val onSurfaceVariant: Long = e2.g0_2.e(0xFFC4C6CF), @JvmField val error: Long = e2.g0_2.e(0xFFFFB4AB),
) {
    /** surface */
    fun m(): Long = surface
}

/** LocalColorScheme */
object d2_2 {
    @JvmField
    val a = h1.f3_2 { a0_2() }
}

/** ButtonColors */
data class f_2(@JvmField val container: Long, @JvmField val content: Long, @JvmField val focusedContainer: Long, @JvmField val focusedContent: Long)

/** ClickableSurfaceColors */
data class m_2(@JvmField val container: Long, @JvmField val content: Long, @JvmField val focusedContainer: Long, @JvmField val focusedContent: Long)

/** Border: a stroke (a), an inset (b) and a shape (c); d is no border. */
data class c_2(@JvmField val a: Any?, @JvmField val b: Float, @JvmField val c: Any?) {
    /** Border(stroke, shape) with the default inset */
    constructor(stroke: Any?, shape: Any?, defaults: Int) : this(stroke, 0f, shape)

    companion object {
        @JvmField
        val d = c_2(null, 0f, e2.g0_2.b)

        /** Border.None */
        @JvmField
        val None = d

        val none get() = d

        /** The default border (BorderSpec's) */
        val defaultSpec get() = d
    }
}

/** ClickableSurfaceBorder (border, focusedBorder ...), also the card's border (ui.compose.ButtonParams) */
data class l(@JvmField val border: c_2?, @JvmField val focusedBorder: c_2?) : ui.compose.ButtonParams

/** ClickableSurfaceScale, also the card's scale (ui.compose.ImageScale) */
data class q_2(@JvmField val scale: Float, @JvmField val focusedScale: Float) : ui.compose.ImageScale

/** ClickableSurfaceShape, also the card's shape (ui.compose.ImageRequestSpec) */
data class r_2(@JvmField val shape: Any?) : ui.compose.ImageRequestSpec

/** Glow: its colour (a) and elevation (b); c is no glow. */
data class j0_2(@JvmField val a: Long, @JvmField val b: Float) {
    companion object {
        @JvmField
        val c = j0_2(0L, 0f)
    }
}

/** ButtonDefaults */
object g_2 {
    /** the default shape */
    @JvmField
    val a: l0.f_2 = l0.g_2.a()

    /** colors(container, content, focusedContainer, focusedContent, pressed/disabled ...) with defaults */
    @JvmStatic
    fun b(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, a: Long, b: Long, composer: Composer?, defaults: Int) =
        f_2(container, content, focusedContainer, focusedContent)

    /** scale */
    @JvmStatic
    fun c(scale: Float, defaults: Int) = q_2(scale, scale)

    /** shape */
    @JvmStatic
    fun d(shape: Any?, defaults: Int) = r_2(shape)

    /** border */
    @JvmStatic
    fun a(border: c_2?, focusedBorder: c_2?, composer: Composer?, defaults: Int) = l(border, focusedBorder)
}

/** ClickableSurfaceDefaults */
object n_2 {
    /** ButtonDefaults' container shape (a circle shape) */
    @JvmField
    val a: l0.f_2 = l0.g_2.a

    /** border */
    @JvmStatic
    fun a(border: c_2?, focusedBorder: c_2?, composer: Composer?, defaults: Int) = l(border, focusedBorder)

    /** colors(container, focusedContainer) with defaults */
    @JvmStatic
    fun b(container: Long, focusedContainer: Long, composer: Composer?, changed: Int, defaults: Int) = m_2(container, 16L, focusedContainer, 16L)

    /** scale */
    @JvmStatic
    fun d(focusedScale: Float, defaults: Int) = q_2(1f, focusedScale)

    /** shape */
    @JvmStatic
    fun e(shape: Any?, defaults: Int) = r_2(shape)
}

/** Text */
object g2_2 {
    @JvmStatic
    fun b(
        text: String?, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        current.show(text.orEmpty())
    }
}

/** Icon */
object n0_2 {
    /** Icon by painter */
    @JvmStatic
    fun a(painter: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) =
        b(painter, contentDescription, modifier, tint, composer, changed, defaults)

    /** Icon by painter or image vector */
    @JvmStatic
    fun b(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
    }
}

object i1_2 {
    /** Button (defaults bit 8: enabled not given, so true) */
    @JvmStatic
    fun a(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = Slots.clickable(composer, modifier, onClick, enabled || defaults and 8 != 0) { Slots.scoped(content, e0.z1_2.a, composer) }

    /** clickable Surface */
    @JvmStatic
    fun c(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, enabled: Any?, shape: Any?, colors: Any?, scale: Any?, border: Any?, glow: Any?,
        interaction: Any?, content: Any?, composer: Composer?, changed: Int, changed1: Int
    ) = Slots.clickable(composer, modifier, onClick, enabled != false) { Slots.scoped(content, e0.v_2.a, composer) }

    /** MaterialTheme */
    @JvmStatic
    fun f(colorScheme: Any?, shapes: Any?, typography: Any?, content: Any?, composer: Composer?, changed: Int) {
        val current = composer ?: Composer.current
        val values = listOfNotNull(
            colorScheme?.let { h1.e2_2(d2_2.a, it) }, typography?.let { h1.e2_2(i2_2.a, it) }
        ).toTypedArray<androidx.compose.runtime.ProvidedValue<*>>()
        current.provide(values) { Slots.plain(content, current) }
    }

    /** Tab in a tab row (k): its content shows in the row's scope; a click selects it (focus is not driven here). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun k(scope: Any?, selected: Boolean, onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, onFocus: Function0<*>?, enabled: Boolean, colors: Any?,
          content: Any?, composer: Composer?, changed: Int) =
        Slots.clickable(composer, modifier, onClick, true) { Slots.scoped(content, scope, composer) }

    /** Surface (not clickable) */
    @JvmStatic
    fun i(modifier: app.ui.modifier.Modifier?, shape: Any?, colors: Any?, border: Any?, content: Any?, composer: Composer?, changed: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
        Slots.scoped(content, e0.v_2.a, composer)
    }

    /** NavigationDrawer: the drawer's content, then the body */
    @JvmStatic
    fun g(drawerContent: Any?, modifier: app.ui.modifier.Modifier?, drawerState: g0_2?, scrim: Any?, content: Any?, composer: Composer?, changed: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
        @Suppress("UNCHECKED_CAST")
        when (drawerContent) {
            is Function4<*, *, *, *, *> -> (drawerContent as Function4<Any?, Any?, Any?, Any?, Any?>)(e0.z1_2.a, drawerState?.a(), composer, 0)
            is Function2<*, *, *> -> (drawerContent as Function2<Any?, Any?, Any?>)(e0.z1_2.a, drawerState?.a())
        }
        Slots.plain(content, composer)
    }

    /** MaterialTheme.typography */
    @JvmStatic
    fun l(composer: Composer?): h2_2 = (composer ?: Composer.current).j(i2_2.a) as h2_2
}

/** DrawerValue's values (the value type is ui.compose.ChannelState) */
object h0_2 {
    @JvmField val Closed = ui.compose.ChannelState.Closed
    @JvmField val Open = ui.compose.ChannelState.Open
}

/** DrawerState: open or closed (made as ui.compose.ConnectivityMonitor); b saves and restores it by its value. */
abstract class g0_2(initial: ui.compose.ChannelState) {
    private val state = androidx.compose.runtime.mutableStateOf(initial)

    /** currentValue */
    fun a(): ui.compose.ChannelState = state.value

    val currentValue: ui.compose.ChannelState get() = state.value

    fun setState(value: ui.compose.ChannelState) {
        state.value = value
    }

    /** setValue, as compiled callers name it (the sidebar's long press opens it) */
    fun b(value: ui.compose.ChannelState) = setState(value)

    fun setValue(value: ui.compose.ChannelState) = setState(value)

    companion object {
        /** Saver: a drawer state kept as its value's name */
        @JvmField
        val b: Any = object {
            fun save(state: g0_2) = state.a().name
            fun restore(value: String) = ui.compose.ConnectivityMonitor(ui.compose.ChannelState.valueOf(value))
        }
    }
}

/** The non-clickable Surface's colours */
data class SurfaceColors(@JvmField val containerColor: Long, @JvmField val contentColor: Long)

/** SurfaceDefaults */
object g1_2 {
    /** colors(containerColor, contentColor) */
    @JvmStatic
    fun a(containerColor: Long, contentColor: Long, composer: Composer?, changed: Int, defaults: Int) = SurfaceColors(containerColor, contentColor)
}

/** contentColorFor: the scheme's "on" colour for one of its backgrounds, else LocalContentColor */
object b0 {
    @JvmStatic
    fun a(backgroundColor: Long, composer: Composer?): Long {
        val current = composer ?: Composer.current
        val scheme = current.j(d2_2.a) as a0_2
        return when (backgroundColor) {
            scheme.primary -> scheme.onPrimary
            scheme.secondary -> scheme.onSecondary
            scheme.background -> scheme.onBackground
            scheme.surface -> scheme.onSurface
            scheme.surfaceVariant -> scheme.onSurfaceVariant
            else -> current.j(e0_2.a) as Long
        }
    }
}

object d_2 {
    /** a remembered int state (a counter) that starts at [initial] */
    @JvmStatic
    fun c(initial: Int, composer: Composer): h1.r1_2 = app.state.r1_2(initial).also { composer.o0(it) }
}

/** Switch's colours (SwitchDefaults.colors): checked thumb and track, unchecked thumb and track. */
object c0_2 {
    @JvmStatic
    fun a(checkedThumb: Any?, checkedTrack: Any?, uncheckedThumb: Any?, uncheckedTrack: Any?, composer: Composer?, changed: Int): List<Any?> =
        listOf(checkedThumb, checkedTrack, uncheckedThumb, uncheckedTrack)
}

/** Switch: shows On or Off; a click hands the other state to onCheckedChange. */
object w1_2 {
    @JvmStatic
    fun a(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, enabled: Boolean, colors: Any?, composer: Composer?, changed: Int, defaults: Int) {
        val current = composer ?: Composer.current
        Slots.clickable(current, null, onCheckedChange?.let { { it(!checked) } }, enabled) { current.show(if (checked) "On" else "Off") }
    }

    /** An animation spec under the same shortened name (a spring), as app.ui.FloatUpdateLambda animates with it. */
    @JvmField
    val f = w.x_2("spring")
}

/** ButtonDefaults: the space between a button's icon and its text (a Dp) */
object t_2 {
    @JvmField
    val a: Float = 8f
}
