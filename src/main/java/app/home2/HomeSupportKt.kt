/*
 * Top-level helpers used by the home screen and its lists. There are future helpers,
 * rounded-rectangle builders and a check on them, and measurements over packed sizes in lazy
 * layout info. Two composables fill in defaults and forward to one shared list callee, and others
 * wire up a back handler, a flag state and a fling behavior. The rest are JSON encoder and decoder
 * casts, pointer-gesture waits, UUID creation, a Parcelable lookup that depends on API level, and
 * a vector icon built once and cached. The composable functions read and write remembered slots in
 * the order they are called, so they must run inside a composition and keep their order of calls.
 */
@file:JvmName("HomeSupportKtKt")
@file:JvmMultifileClass

package app.home2

import app.coroutines.b1
import app.coroutines.d2_2
import app.ui.l9_2
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.f1_2
import androidx.lifecycle.viewModelScope
import com.google.common.util.concurrent.a0_2
import com.google.common.util.concurrent.g0_2
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.StreamClientResolve
import com.sysalin.tv.domain.model.StreamClientResolveParsed
import com.sysalin.tv.domain.model.StreamClientResolveRaw
import com.sysalin.tv.domain.model.StreamClientResolveStream
import com.sysalin.tv.domain.model.Subtitle
import e0.m1_2
import e0.o1_2
import e2.y0
import g0.e0_2
import g0.i0_2
import app.state.f0_2
import app.state.k1_2
import app.state.l0_2
import app.home.ActionTarget
import home.CatalogPlaceholder
import app.home.HomeViewModel
import app.home.InProgress
import app.home.NextUp
import home.buildAddonsSignature
import home.catalogKey
import home.hasDisplayedCatalogs
import home.hasHomeCollections
import home.isCatalogDisabled
import home.isHomeEligible
import home.isSearchOnlyCatalog
import home.registerCatalogJob
import home.requiresCatalogSelection
import home.resetCatalogLoadState
import home.resetVisibleRows
import home.snapshotCatalogRows
import home.updateInstalledAddons
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import language.AppLanguage
import meta.MetaKeys
import r2.o0_2
import r2.p0_2
import resolver.ResolvedStream
import x7.c1
import x7.i2_2
import x7.z0
import app.player2.a2_2
import app.player2.z1_2
import y2.l1_2

/**
 * A null value maps to the single shared instance held in g0_2.e, so a null result allocates
 * nothing. Any other value is wrapped in a new g0_2.
 */
fun immediateFuture(value: Any?): g0_2 {
    if (value == null) {
        return g0_2.e
    }
    return g0_2(value)
}

// All four corners share the same radius and each radius has equal x and y.
fun isSimple(rect: d2.d_2): Boolean {
    // The corner value packs the x radius into the high 32 bits and the y radius into the low 32
    // bits. The halves are compared as raw bits, so 0.0 and -0.0 count as different. The whole
    // long is then compared with the other three corners.
    val topLeft = rect.e
    return (topLeft ushr 32) == (0xffffffffL and topLeft) && topLeft == rect.f && topLeft == rect.g && topLeft == rect.h
}

/**
 * The packed size holds one axis in the high 32 bits and the other in the low 32 bits. For
 * example, (100 shl 32) or 40 gives 40 when vertical and 100 otherwise.
 */
fun extractAxisSize(item: h0.j_2, orientation: d2_2): Int {
    val size = (item as h0.q_2).o
    return (if (orientation == d2_2.Vertical) size and 0xffffffffL else size shr 32).toInt()
}

/**
 * Consecutive visible items that share a line index form one line, and the line's size is the
 * largest item size on the chosen axis. The result is the integer mean of the line sizes plus
 * layoutInfo.s. Items whose line index is -1 are skipped. An empty item list returns 0 before any
 * grouping.
 */
fun averageLineMainAxisSize(layoutInfo: h0.p_2): Int {
    val isVertical = layoutInfo.q == d2_2.Vertical
    val visibleItems = layoutInfo.m
    if (visibleItems.isEmpty()) {
        return 0
    }
    var index = 0
    var totalLinesSize = 0
    var linesCount = 0
    while (index < visibleItems.size) {
        val line = lineIndexOf(isVertical, layoutInfo, index)
        if (line == -1) {
            index++
            continue
        }
        var lineSize = 0
        // Grouping only looks at adjacent items, so items with the same line index that are not
        // next to each other count as separate lines. For example, line indices 0,0,1 with sizes
        // 50,60,40 give line sizes 60 and 40, which averages to 50 before layoutInfo.s is added.
        while (index < visibleItems.size && lineIndexOf(isVertical, layoutInfo, index) == line) {
            val size = (visibleItems[index] as h0.q_2).n
            lineSize = max(lineSize, (if (isVertical) size and 0xffffffffL else size shr 32).toInt())
            index++
        }
        totalLinesSize += lineSize
        linesCount++
    }
    return totalLinesSize / linesCount + layoutInfo.s
}

/**
 * The line index is read from field p when vertical and from field q otherwise. A value of -1
 * marks an item the averaging loop skips.
 */
fun lineIndexOf(isVertical: Boolean, layoutInfo: h0.p_2, index: Int): Int {
    if (isVertical) {
        return (layoutInfo.m[index] as h0.q_2).p
    }
    return (layoutInfo.m[index] as h0.q_2).q
}

/**
 * A Collection is copied in one step through c1.n. Any other iterable is walked once. An empty one
 * yields the shared i2_2.m, a single element uses c1.q, and longer ones go through a builder
 * started with capacity 4.
 */
fun wrapImmutableList(items: Iterable<*>): a2.d_2 {
    val list: c1
    if (items is Collection<*>) {
        list = c1.n(items)
    } else {
        val iterator = items.iterator()
        if (!iterator.hasNext()) {
            list = i2_2.m
        } else {
            val first = iterator.next()
            if (!iterator.hasNext()) {
                list = c1.q(first)
            } else {
                val builder = z0(4)
                builder.a(first)
                while (iterator.hasNext()) {
                    builder.a(iterator.next())
                }
                list = builder.f()
            }
        }
    }
    return a2.d_2(list, 4)
}

/**
 * Composable wrapper for the vertical case that works from the changed and defaults bitmasks.
 * Defaults bit 1 covers the modifier, 2 the state, 4 the padding and 0x10 the vertical
 * arrangement. Each parameter holds a 3-bit slot in the dirty mask, and the resolved values are
 * forwarded to a.a_2.e.
 */
fun HomeCardSurface(
    modifier: x1.q_2?,
    state: e0_2?,
    contentPadding: m1_2?,
    verticalArrangement: e0.h_2?,
    horizontalAlignment: x1.c_2?,
    flingBehavior: a0.s_2?,
    userScrollEnabled: Boolean,
    overscrollEffect: z1_2?,
    content: Function1<*, *>,
    composer: h1.o_2,
    changed: Int,
    defaults: Int
) {
    var scrollEnabled = userScrollEnabled
    val composerImpl = composer as l0_2
    composerImpl.f0(53695811)
    val modifierDefault = defaults and 1
    var dirty: Int
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    var stateValue = state
    if ((changed and 0x30) == 0) {
        // A state that came from its default is always treated as changed (16 instead of the
        // composer comparison), because the default is created in this call.
        dirty = dirty or if ((defaults and 2) == 0 && composerImpl.f(state)) 32 else 16
    }
    val paddingDefault = defaults and 4
    var paddingValue = contentPadding
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.f(contentPadding)) 256 else 128
    }
    var dirty2 = dirty or 0xc00
    var arrangementValue = verticalArrangement
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or if ((defaults and 0x10) == 0 && composerImpl.f(verticalArrangement)) 16384 else 8192
    }
    // The slots for alignment, fling and overscroll are filled with fixed bits rather than
    // compared, so those parameters never make the composer skip.
    val dirty3 = if ((changed and 0x180000) == 0) 0xb0000 or dirty2 else 0x30000 or dirty2
    var dirty4 = if ((changed and 0x6000000) == 0) 0x2c00000 or dirty3 else 0xc00000 or dirty3
    if ((changed and 0x30000000) == 0) {
        dirty4 = dirty4 or if (composerImpl.h(content)) 536870912 else 268435456
    }
    val flingValue: a0.s_2?
    val overscrollValue: z1_2?
    val alignmentValue: x1.c_2?
    if (composerImpl.U(dirty4 and 1, (0x12492493 and dirty4) != 306783378)) {
        composerImpl.Z()
        val finalDirty: Int
        // When bit 1 of changed is set and D() is false, the caller's arguments are kept and no
        // defaults are recomputed. Only the dirty slots of defaulted parameters are cleared, with
        // 0xf1c7ffff clearing the fixed slots.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            if ((defaults and 2) != 0) {
                dirty4 = dirty4 and 0x70.inv()
            }
            finalDirty = (if ((defaults and 0x10) != 0) dirty4 and 0xe000.inv() else dirty4) and 0xf1c7ffff.toInt()
            alignmentValue = horizontalAlignment
            flingValue = flingBehavior
            overscrollValue = overscrollEffect
        } else {
            // Defaults are resolved here: a modifier, a state remembered through i0_2.b, zero
            // padding on all four sides, and a default arrangement. This must happen before q()
            // closes the defaults group.
            if (modifierDefault != 0) {
                modifierValue = x1.n_2.b
            }
            if ((defaults and 2) != 0) {
                stateValue = i0_2.b(0, 0, composerImpl, 0, 3)
                dirty4 = dirty4 and 0x70.inv()
            }
            if (paddingDefault != 0) {
                val zero = 0f
                paddingValue = o1_2(zero, zero, zero, zero)
            }
            if ((defaults and 0x10) != 0) {
                dirty4 = dirty4 and 0xe000.inv()
                arrangementValue = e0.i_2.c
            }
            flingValue = rememberDefaultFlingBehavior(composerImpl)
            overscrollValue = a2_2.a(composerImpl)
            finalDirty = dirty4 and 0xf1c7ffff.toInt()
            alignmentValue = x1.b_2.m
            scrollEnabled = true
        }
        composerImpl.q()
        // The fourth argument is true here and false in HomeCardSurfaceAligned, and the alignment
        // and arrangement sit in different argument slots, so one callee serves both wrappers. The
        // shifts move each dirty slot to the position the callee expects.
        a.a_2.e(
            modifierValue, stateValue, paddingValue, true, flingValue, scrollEnabled, overscrollValue,
            alignmentValue, arrangementValue, null, null, content, composerImpl,
            (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or (finalDirty and 0x380) or
                (finalDirty and 0x1c00) or ((finalDirty shr 3) and 0x380000) or ((finalDirty shl 12) and 0x70000000),
            ((finalDirty shr 12) and 0xe) or ((finalDirty shr 18) and 0x1c00),
            6400
        )
    } else {
        composerImpl.X()
        alignmentValue = horizontalAlignment
        overscrollValue = overscrollEffect
        flingValue = flingBehavior
    }
    // The restart lambda captures the resolved values, not the raw arguments, so a recomposition
    // reuses the defaults already chosen. Its last argument is 1 here and 0 in the aligned
    // variant.
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = g0.b_2(
            modifierValue, stateValue, paddingValue, arrangementValue, alignmentValue, flingValue,
            scrollEnabled, overscrollValue, content, changed, defaults, 1
        )
    }
}

/**
 * Composable for the aligned case that mirrors HomeCardSurface. It takes a horizontal arrangement
 * and a vertical alignment, and the arrangement has no default bit, so it is always compared
 * through the composer.
 */
fun HomeCardSurfaceAligned(
    modifier: x1.q_2?,
    state: e0_2?,
    contentPadding: m1_2?,
    horizontalArrangement: e0.e_2?,
    verticalAlignment: x1.h_2?,
    flingBehavior: a0.s_2?,
    userScrollEnabled: Boolean,
    overscrollEffect: z1_2?,
    content: Function1<*, *>,
    composer: h1.o_2,
    changed: Int,
    defaults: Int
) {
    var scrollEnabled = userScrollEnabled
    val composerImpl = composer as l0_2
    composerImpl.f0(-1884325601)
    val modifierDefault = defaults and 1
    var dirty: Int
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    var stateValue = state
    if ((changed and 0x30) == 0) {
        dirty = dirty or if ((defaults and 2) == 0 && composerImpl.f(state)) 32 else 16
    }
    val paddingDefault = defaults and 4
    var paddingValue = contentPadding
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.f(contentPadding)) 256 else 128
    }
    var dirty2 = dirty or 0xc00
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or if (composerImpl.f(horizontalArrangement)) 16384 else 8192
    }
    val dirty3 = if ((changed and 0x180000) == 0) 0xb0000 or dirty2 else 0x30000 or dirty2
    var dirty4 = if ((changed and 0x6000000) == 0) 0x2c00000 or dirty3 else 0xc00000 or dirty3
    if ((changed and 0x30000000) == 0) {
        dirty4 = dirty4 or if (composerImpl.h(content)) 536870912 else 268435456
    }
    val flingValue: a0.s_2?
    val overscrollValue: z1_2?
    val alignmentValue: x1.h_2?
    if (composerImpl.U(dirty4 and 1, (0x12492493 and dirty4) != 306783378)) {
        composerImpl.Z()
        val finalDirty: Int
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            // This branch keeps the caller's values and clears the state slot only when the state
            // was defaulted.
            finalDirty = (if ((defaults and 2) != 0) dirty4 and 0x70.inv() else dirty4) and 0xf1c7ffff.toInt()
            alignmentValue = verticalAlignment
            flingValue = flingBehavior
            overscrollValue = overscrollEffect
        } else {
            if (modifierDefault != 0) {
                modifierValue = x1.n_2.b
            }
            if ((defaults and 2) != 0) {
                stateValue = i0_2.b(0, 0, composerImpl, 0, 3)
                dirty4 = dirty4 and 0x70.inv()
            }
            if (paddingDefault != 0) {
                val zero = 0f
                paddingValue = o1_2(zero, zero, zero, zero)
            }
            // On the default path the fling, overscroll and alignment are always replaced and
            // scrolling is turned on.
            flingValue = rememberDefaultFlingBehavior(composerImpl)
            overscrollValue = a2_2.a(composerImpl)
            alignmentValue = x1.b_2.j
            finalDirty = dirty4 and 0xf1c7ffff.toInt()
            scrollEnabled = true
        }
        composerImpl.q()
        a.a_2.e(
            modifierValue, stateValue, paddingValue, false, flingValue, scrollEnabled, overscrollValue,
            null, null, alignmentValue, horizontalArrangement, content, composerImpl,
            (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or (finalDirty and 0x380) or
                (finalDirty and 0x1c00) or ((finalDirty shr 3) and 0x380000),
            ((finalDirty shr 12) and 0x70) or ((finalDirty shr 6) and 0x380) or ((finalDirty shr 18) and 0x1c00),
            1792
        )
    } else {
        composerImpl.X()
        alignmentValue = verticalAlignment
        overscrollValue = overscrollEffect
        flingValue = flingBehavior
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = g0.b_2(
            modifierValue, stateValue, paddingValue, horizontalArrangement, alignmentValue, flingValue,
            scrollEnabled, overscrollValue, content, changed, defaults, 0
        )
    }
}

/**
 * Composable back handler. It needs either a navigation-event owner or an OnBackPressed owner and
 * throws IllegalArgumentException when neither is provided. Each remembered object follows the
 * same pattern: R() reads the next slot, and if the slot holds the empty marker or a key changed,
 * a new object is built and stored with o0.
 */
fun BackHandlerEffect(enabled: Boolean, onBack: Function2<*, *, *>, composer: h1.o_2, changed: Int) {
    val composerImpl = composer as l0_2
    composerImpl.f0(-642000585)
    val dirty = (if (composerImpl.g(enabled)) 4 else 2) or changed or (if (composerImpl.h(onBack)) 32 else 16)
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val navigationOwner = p5.a_2.a(composerImpl)
        val backPressedOwner = d.o_2.a(composerImpl)
        val owner: Any = navigationOwner ?: backPressedOwner
            ?: throw IllegalArgumentException("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
        val empty = h1.n_2.a
        // The dispatcher pair is created once, on first composition, and later compositions reuse
        // it.
        var dispatchersHolder = composerImpl.R()
        if (dispatchersHolder === empty) {
            dispatchersHolder = e.c_2(
                navigationOwner?.navigationEventDispatcher,
                backPressedOwner?.onBackPressedDispatcher
            )
            composerImpl.o0(dispatchersHolder)
        }
        val dispatchers = dispatchersHolder as e.c_2
        var scopeHolder = composerImpl.R()
        if (scopeHolder === empty) {
            scopeHolder = f0_2.i(EmptyCoroutineContext, composerImpl)
            composerImpl.o0(scopeHolder)
        }
        val scope = scopeHolder as CoroutineScope
        val compoundKey = composerImpl.T
        // The handler is rebuilt when the dispatchers or the compound key change, so each call
        // site keeps its own handler.
        val handlerChanged = composerImpl.f(dispatchers) or composerImpl.e(compoundKey)
        var handlerHolder = composerImpl.R()
        if (handlerChanged || handlerHolder === empty) {
            handlerHolder = d.l(scope, d.q_2(owner, compoundKey))
            composerImpl.o0(handlerHolder)
        }
        val handler = handlerHolder as d.l
        composerImpl.d0(-348495408)
        // The callback effect is rebuilt only when the handler or onBack changes, so a stable
        // onBack does not re-register on every recomposition.
        val callbackChanged = composerImpl.h(handler) or composerImpl.h(onBack)
        var callbackEffect = composerImpl.R()
        if (callbackChanged || callbackEffect === empty) {
            callbackEffect = l9_2(handler, onBack, 5)
            composerImpl.o0(callbackEffect)
        }
        f0_2.h(callbackEffect as Function0<*>, composerImpl)
        val enabledBits = dirty and 0xe
        // Bits 4 in the enabled slot mean the caller reported enabled as changed, which forces the
        // enabled effect to be rebuilt.
        val enabledChanged = composerImpl.h(handler) or (enabledBits == 4)
        var enabledEffect = composerImpl.R()
        if (enabledChanged || enabledEffect === empty) {
            enabledEffect = d.d_2(handler, enabled, 1)
            composerImpl.o0(enabledEffect)
        }
        f5.f_2.b(enabled, handler, null, enabledEffect as Function1<*, *>, composerImpl, enabledBits)
        val disposableChanged = composerImpl.h(dispatchers) or composerImpl.h(handler)
        var disposableEffect = composerImpl.R()
        if (disposableChanged || disposableEffect === empty) {
            disposableEffect = a0.b_2(dispatchers, handler, 7)
            composerImpl.o0(disposableEffect)
        }
        // The disposable effect is keyed on both the dispatchers and the handler, so replacing
        // either one runs its disposal before it is registered again.
        f0_2.a(dispatchers, handler, disposableEffect as Function1<*, *>, composerImpl)
        composerImpl.p(false)
    } else {
        composerImpl.X()
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = d.r_2(enabled, onBack, changed)
    }
}

/**
 * The radius long is split into its x and y floats and then packed back in the same layout, and
 * all four corners get the same value. For example, radii 8f and 4f give one long carrying 8f in
 * the high bits and 4f in the low bits.
 */
fun roundRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): d2.d_2 {
    val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
    val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
    val radius = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
    return d2.d_2(left, top, right, bottom, radius, radius, radius, radius)
}

/**
 * Same as the overload above, but the bounds are read from the rect's a, b, c and d fields in
 * left, top, right, bottom order.
 */
fun roundRect(rect: d2.c_2, cornerRadius: Long): d2.d_2 {
    val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
    val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
    val left = rect.a
    val top = rect.b
    val right = rect.c
    val bottom = rect.d
    val radius = (radiusX.toRawBits().toLong() shl 32) or (radiusY.toRawBits().toLong() and 0xffffffffL)
    return d2.d_2(left, top, right, bottom, radius, radius, radius, radius)
}

fun addCallback(
    future: com.google.common.util.concurrent.l0_2,
    callback: com.google.common.util.concurrent.z_2,
    executor: Executor
) {
    // The callback is wrapped together with the future in a listener, so it runs on the given
    // executor once the future completes.
    future.addListener(a0_2(future, callback, 0), executor)
}

fun zd.c_2.asJsonDecoder(): be.m_2 {
    // Throws IllegalStateException with the actual decoder class when the decoder is not the
    // expected JSON decoder.
    return this as? be.m_2
        ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class)
}

fun zd.d_2.asJsonEncoder(): be.t_2 {
    // Throws IllegalStateException with the actual encoder class when the encoder is not the
    // expected JSON encoder.
    return this as? be.t_2
        ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class)
}

/**
 * Starts from the current changes and keeps awaiting events on the given pass while any change
 * still has its d flag set. If none has it set at the start, it returns at once.
 */
suspend fun awaitAllPointersUp(scope: o0_2, pass: r2.o_2) {
    var changes: List<*> = scope.n.A.a
    while (changes.any { (it as r2.w_2).d }) {
        changes = (scope.a(pass) as r2.n_2).a
    }
}

suspend fun awaitEachGesture(scope: r2.a0_2, block: Function2<*, *, *>) {
    // The caller's coroutine context is captured and passed with the block to V0, so the block
    // runs with the same context.
    val context = coroutineContext
    (scope as p0_2).V0(b1(context, block, null))
}

/**
 * Remembers a state that starts as false and an effect keyed on the interaction source, then
 * starts that effect and returns the state.
 */
fun rememberFlagState(interactionSource: c0.k_2, composer: h1.o_2, changed: Int): k1_2<Any?> {
    val composerImpl = composer as l0_2
    var stateHolder = composerImpl.R()
    val empty = h1.n_2.a
    if (stateHolder === empty) {
        stateHolder = h1.i_2.s(false)
        composerImpl.o0(stateHolder)
    }
    val state = stateHolder as k1_2<Any?>
    // The source counts as changed when its slot is not known to be unchanged and the composer
    // sees a different value, or when the caller marked it changed (bits 4).
    val sourceChanged = (((changed and 0xe) xor 6) > 4 && composerImpl.f(interactionSource)) || (changed and 6) == 4
    var effect = composerImpl.R()
    if (sourceChanged || effect === empty) {
        effect = c0.g_2(interactionSource, state, null, 1)
        composerImpl.o0(effect)
    }
    f0_2.d(composer, interactionSource, effect as Function2<*, *, *>)
    return state
}

/**
 * Sizes are summed as a Long so that a total too large for an Int fails the nd.c_2.n check and is
 * not silently truncated. Arrays are copied in argument order. For example, sizes 2 and 3 give
 * length 5, with the second array copied from position 2. No arrays give an empty array.
 */
fun concat(vararg arrays: LongArray): LongArray {
    var length = 0L
    for (array in arrays) {
        length += array.size.toLong()
    }
    val size = length.toInt()
    nd.c_2.n(length, "the total number of elements (%s) in the arrays must fit in an int", length == size.toLong())
    val result = LongArray(size)
    var position = 0
    for (array in arrays) {
        System.arraycopy(array, 0, result, position, array.size)
        position += array.size
    }
    return result
}

/**
 * Returns null unless the owner is an androidx.lifecycle.j_2. Otherwise it walks the base-context
 * chain from the composition context until it finds a c.j_2, and builds the factory with the
 * owner's default factory as the delegate.
 */
fun rememberHiltViewModelFactory(owner: f1_2, composer: h1.o_2): bc.f_2? {
    val composerImpl = composer as l0_2
    composerImpl.e0(1770922558)
    var factory: bc.f_2? = null
    if (owner is androidx.lifecycle.j_2) {
        var context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        val delegateFactory = owner.defaultViewModelProviderFactory
        // Unwrap context wrappers until the hosting activity is found.
        while (true) {
            // Reaching a context that is not a ContextWrapper before a c.j_2 is found throws
            // IllegalStateException.
            if (context !is ContextWrapper) {
                throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
            }
            if (context is c.j_2) {
                factory = bc.f_2.a(context, delegateFactory)
                break
            }
            context = context.baseContext
        }
    }
    composerImpl.p(false)
    return factory
}

/**
 * The decay spec is remembered and rebuilt only when the density value changes. The fling behavior
 * is rebuilt only when that spec changes, so a stable density keeps the same fling object.
 */
fun rememberDefaultFlingBehavior(composer: h1.o_2): a0.s_2 {
    val composerImpl = composer as l0_2
    val density = composerImpl.j(l1_2.h) as u3.c_2
    val densityChanged = composerImpl.c(density.density)
    var decayHolder = composerImpl.R()
    val empty = h1.n_2.a
    if (densityChanged || decayHolder === empty) {
        decayHolder = w.t_2(m4.j_2(density))
        composerImpl.o0(decayHolder)
    }
    val decaySpec = decayHolder as w.t_2
    val decayChanged = composerImpl.f(decaySpec)
    var flingHolder = composerImpl.R()
    if (decayChanged || flingHolder === empty) {
        flingHolder = a0.s_2(decaySpec)
        composerImpl.o0(flingHolder)
    }
    return flingHolder as a0.s_2
}

// Random version 4 UUID.
fun generateRandomUuid(): String {
    val random = io.sentry.util.m_2.a()
    val bytes = ByteArray(16)
    random.b(bytes)
    // The high nibble of byte 6 is set to 4 as the version, and the top two bits of byte 8 are set
    // to 10 as the variant. All other bits stay random.
    bytes[6] = ((bytes[6].toInt() and 0x0f) or 0x40).toByte()
    bytes[8] = ((bytes[8].toInt() and 0x3f) or 0x80).toByte()
    var leastSignificant = 0L
    var mostSignificant = 0L
    // Bytes 0 to 7 become the most significant long and bytes 8 to 15 the least significant, each
    // read big-endian and masked with 0xff so sign extension does not spread into higher bits.
    for (index in 0 until 8) {
        mostSignificant = (mostSignificant shl 8) or (bytes[index].toLong() and 0xff)
    }
    for (index in 8 until 16) {
        leastSignificant = (leastSignificant shl 8) or (bytes[index].toLong() and 0xff)
    }
    return io.sentry.util.p_2.b(UUID(mostSignificant, leastSignificant))
}

@Throws(ExecutionException::class)
fun getDone(future: Future<*>): Any? {
    if (!future.isDone) {
        throw IllegalStateException(v8.f_2.m("Future was expected to be done: %s", future))
    }
    var interrupted = false
    while (true) {
        val result: Any?
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (e: Throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw e
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return result
    }
}

/**
 * On API 34 and above the lookup goes through g4.a_2.a. Below that, the untyped getParcelable
 * result is returned only if it is a g.a_2 instance, so a missing key or a value of another type
 * gives null.
 */
fun getParcelableCompat(bundle: Bundle, key: String): Any? {
    if (Build.VERSION.SDK_INT >= 34) {
        return g4.a_2.a(bundle, key)
    }
    val type = g.a_2::class.java
    val parcelable = bundle.getParcelable<Parcelable>(key)
    if (type.isInstance(parcelable)) {
        return parcelable
    }
    return null
}

/**
 * Builds a 24x24 vector once and returns the cached instance on later calls. The path draws two
 * arrow shapes, each closed with e() before the next one starts.
 */
fun getSwapHorizIcon(): k2.e_2 {
    val cached = cachedSwapHoriz
    if (cached != null) {
        return cached
    }
    val builder = k2.d_2("Filled.SwapHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = y0(e2.z_2.b)
    val pathBuilder = io.sentry.d2_2(1)
    pathBuilder.o(6.99f, 11.0f)
    pathBuilder.m(3.0f, 15.0f)
    pathBuilder.n(3.99f, 4.0f)
    pathBuilder.t(-3.0f)
    pathBuilder.k(14.0f)
    pathBuilder.t(-2.0f)
    pathBuilder.k(6.99f)
    pathBuilder.t(-3.0f)
    pathBuilder.e()
    pathBuilder.o(21.0f, 9.0f)
    pathBuilder.n(-3.99f, -4.0f)
    pathBuilder.t(3.0f)
    pathBuilder.k(10.0f)
    pathBuilder.t(2.0f)
    pathBuilder.l(7.01f)
    pathBuilder.t(3.0f)
    pathBuilder.m(21.0f, 9.0f)
    pathBuilder.e()
    k2.d_2.a(builder, pathBuilder.b, 0, fill)
    val icon = builder.b()
    cachedSwapHoriz = icon
    return icon
}
