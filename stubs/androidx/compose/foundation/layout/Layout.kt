// Stand-in for Compose's foundation layouts under their real names: Box, Column, Row, Spacer, the
// arrangements, padding values, the layout scopes and the size and padding modifiers. Layouts call
// their content at once and hand their modifier's handlers to the composer; nothing is measured.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import x1.Plain

object Arrangement {
    interface Horizontal : e0.a_2

    interface Vertical : e0.h_2

    interface HorizontalOrVertical : Horizontal, Vertical, e0.e_2

    val Start: Horizontal get() = e0.i_2.a
    val Top: Vertical get() = e0.i_2.a
    val Center: HorizontalOrVertical get() = e0.i_2.c
    val SpaceEvenly: HorizontalOrVertical get() = e0.i_2.d
    val SpaceBetween: HorizontalOrVertical get() = e0.i_2.e

    fun spacedBy(space: Dp): HorizontalOrVertical = e0.i_2.g(space)

    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = e0.i_2.h(space, alignment)

    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = e0.i_2.h(space, alignment)
}

interface PaddingValues {
    /**
     * A PaddingValues that is not an e0.o1_2 reports 0 here, unlike Compose, where each
     * implementation supplies its own top and bottom padding.
     */
    fun calculateTopPadding(): Dp = ((this as? e0.o1_2)?.b ?: 0f).dp

    fun calculateBottomPadding(): Dp = ((this as? e0.o1_2)?.d ?: 0f).dp

    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = e0.b_2.l(this as e0.o1_2, layoutDirection).dp
}

fun PaddingValues(all: Dp): PaddingValues = e0.o1_2(all, all, all, all)

fun PaddingValues(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): PaddingValues =
    e0.o1_2(horizontal, vertical, horizontal, vertical)

fun PaddingValues(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues =
    e0.o1_2(start, top, end, bottom)

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = d(e0.t0_2(alignment))

    fun Modifier.matchParentSize(): Modifier = d(Plain("matchParentSize", null))
}

interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = d(e0.c1(weight, fill))

    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = d(e0.t0_2(alignment))
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = d(e0.c1(weight, fill))

    fun Modifier.align(alignment: Alignment.Vertical): Modifier = d(e0.t0_2(alignment))
}

interface BoxWithConstraintsScope : BoxScope {
    val maxWidth: Dp
    val maxHeight: Dp
}

/** Hands a layout's modifier to the composer now composing. */
internal fun layoutNode(modifier: app.ui.modifier.Modifier) {
    x1.a_2.c(Composer.current, modifier)
}

@Composable
fun Box(
    modifier: app.ui.modifier.Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {}
) {
    layoutNode(modifier)
    // contentAlignment and propagateMinConstraints are ignored, unlike Compose, where they place
    // the children and pass on minimum constraints; here the content just runs once in the box
    // scope.
    e0.v_2.a.content()
}

@Composable
fun BoxWithConstraints(
    modifier: app.ui.modifier.Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    layoutNode(modifier)
    // No measuring: the constraints are those of a 1080p TV screen at density 2 (960 x 540 dp).
    object : BoxWithConstraintsScope {
        override val maxWidth = 960.dp
        override val maxHeight = 540.dp
    }.content()
}

@Composable
fun Column(
    modifier: app.ui.modifier.Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    layoutNode(modifier)
    // verticalArrangement and horizontalAlignment are ignored, unlike Compose's Column, which
    // spaces and aligns its children by them.
    e0.b0.a.content()
}

@Composable
fun Row(
    modifier: app.ui.modifier.Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    layoutNode(modifier)
    // horizontalArrangement and verticalAlignment are ignored, unlike Compose's Row, which spaces
    // and aligns its children by them.
    e0.z1_2.a.content()
}

@Composable
fun Spacer(modifier: app.ui.modifier.Modifier) {
    layoutNode(modifier)
}

fun Modifier.padding(all: Dp): Modifier = e0.b_2.u(this, all)

fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier = e0.b_2.v(this, horizontal, vertical)

fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
    e0.b_2.x(this, start, top, end, bottom)

fun Modifier.padding(paddingValues: PaddingValues): Modifier = e0.b_2.t(this, paddingValues as e0.o1_2)

fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = b_2.f(this, fraction)

fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier = b_2.c(this, fraction)

fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = b_2.d(this, fraction)

fun Modifier.height(height: Dp): Modifier = b_2.h(this, height)

fun Modifier.width(width: Dp): Modifier = b_2.q(this, width)

fun Modifier.size(size: Dp): Modifier = b_2.n(this, size)

fun Modifier.size(width: Dp, height: Dp): Modifier = b_2.o(this, width, height)

fun Modifier.heightIn(min: Dp = Float.NaN, max: Dp = Float.NaN): Modifier = d(Plain("heightIn", listOf(min, max)))

fun Modifier.widthIn(min: Dp = Float.NaN, max: Dp = Float.NaN): Modifier = d(Plain("widthIn", listOf(min, max)))

/**
 * matchHeightConstraintsFirst is ignored, unlike Compose, where true makes the height constraints
 * be tried first.
 */
fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier = e0.b_2.j(this, ratio)

fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = e0.b_2.s(this, x, y, 0)

/**
 * Returns the modifier unchanged, unlike Compose, which pads the content by the navigation bar
 * insets.
 */
fun Modifier.navigationBarsPadding(): Modifier = this

/** The size and fill modifiers as Java callers name them. */
object b_2 {
    /** fillMaxHeight */
    @JvmStatic
    fun c(modifier: app.ui.modifier.Modifier, fraction: Float): Modifier = modifier.d(Plain("fillMaxHeight", fraction))

    /** fillMaxSize */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, fraction: Float): Modifier = modifier.d(Plain("fillMaxSize", fraction))

    /** fillMaxWidth */
    @JvmStatic
    fun f(modifier: app.ui.modifier.Modifier, fraction: Float): Modifier = modifier.d(Plain("fillMaxWidth", fraction))

    /** height */
    @JvmStatic
    fun h(modifier: app.ui.modifier.Modifier, height: Float): Modifier = modifier.d(Plain("height", height))

    /** heightIn with defaults */
    @JvmStatic
    fun i(modifier: app.ui.modifier.Modifier, min: Float, max: Float, defaults: Int): Modifier = modifier.d(Plain("heightIn", listOf(min, max)))

    /** size */
    @JvmStatic
    fun n(modifier: app.ui.modifier.Modifier, size: Float): Modifier = modifier.d(Plain("size", size))

    /** size(width, height) */
    @JvmStatic
    fun o(modifier: app.ui.modifier.Modifier, width: Float, height: Float): Modifier = modifier.d(Plain("size", listOf(width, height)))

    /** width */
    @JvmStatic
    fun q(modifier: app.ui.modifier.Modifier, width: Float): Modifier = modifier.d(Plain("width", width))

    /** widthIn with defaults */
    @JvmStatic
    fun s(modifier: app.ui.modifier.Modifier, min: Float, max: Float, defaults: Int): Modifier = modifier.d(Plain("widthIn", listOf(min, max)))

    /** wrapContentHeight */
    @JvmStatic
    fun t(modifier: app.ui.modifier.Modifier, alignment: Any?, unbounded: Boolean): Modifier = modifier.d(Plain("wrapContentHeight", alignment))

    /** The same with whole dp, as Kotlin callers pass them. */
    @JvmStatic fun h(modifier: app.ui.modifier.Modifier, height: Int): Modifier = h(modifier, height.toFloat())
    @JvmStatic fun q(modifier: app.ui.modifier.Modifier, width: Int): Modifier = q(modifier, width.toFloat())
    @JvmStatic fun n(modifier: app.ui.modifier.Modifier, size: Int): Modifier = n(modifier, size.toFloat())
    @JvmStatic fun o(modifier: app.ui.modifier.Modifier, width: Int, height: Int): Modifier = o(modifier, width.toFloat(), height.toFloat())
    @JvmStatic fun i(modifier: app.ui.modifier.Modifier, min: Int, max: Int, defaults: Int): Modifier = i(modifier, min.toFloat(), max.toFloat(), defaults)

    /** wrapContentWidth */
    @JvmStatic
    fun u(modifier: app.ui.modifier.Modifier): Modifier = modifier.d(Plain("wrapContentWidth", null))
}

/** The size modifiers as compiled callers name them (SizeKt). */
object SizeKt {
    @JvmStatic
    fun fillMaxWidth(modifier: app.ui.modifier.Modifier, fraction: Float): Modifier = b_2.f(modifier, fraction)

    @JvmStatic
    fun height(modifier: app.ui.modifier.Modifier, height: Float): Modifier = b_2.h(modifier, height)

    @JvmStatic
    fun width(modifier: app.ui.modifier.Modifier, width: Float): Modifier = b_2.q(modifier, width)

    @JvmStatic
    fun size(modifier: app.ui.modifier.Modifier, size: Float): Modifier = b_2.n(modifier, size)
}

/** An offset worked out in pixels when placed; nothing is placed, so it keeps the lambda only. */
fun Modifier.offset(offset: androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset): Modifier = d(Plain("offset", offset))

/** IntrinsicSize: a size that follows the children's intrinsic measurements (nothing is measured here). */
enum class IntrinsicSize { Min, Max }

fun Modifier.width(intrinsicSize: IntrinsicSize): Modifier = d(Plain("width", intrinsicSize))
