/*
 * Wraps twenty behaviours in one function object that picks a branch by its integer kind (0 to 18,
 * with any other value treated as a brush fill). Each branch casts the captured receiver and the
 * single argument to the types it needs, so a mismatched pair fails with a ClassCastException.
 * Callers build it once with a receiver and a kind, then invoke it per argument. Most branches are
 * thin adapters; kind 16 builds the cached draw result for a border around a shape, and kinds 4
 * and 18 clamp a scroll delta against a stored maximum. The class keeps no state besides its two
 * fields.
 */
package app.core

import android.graphics.Path
import android.graphics.RectF
import animation.AnimationFrame
import animation.VectorConverters
import border.BorderCache
import border.BorderNode
import app.design.tokens.Borders
import app.player2.CatalogRepository
import border.RectBorderDrawer
import border.RoundRectBorderDrawer
import collection.TrackedSet
import diskcache.DiskCache
import draw.CacheDrawScope
import draw.DrawResult
import drawscope.DrawContext
import drawscope.DrawScope
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import effects.DisposableAdapter
import fields.FieldSet
import font.FontRequest
import font.FontResolver
import geometry.Offset
import geometry.RoundRect
import geometry.Size
import graphics.BitmapConfig
import graphics.BitmapImage
import graphics.Brush
import graphics.Color2
import graphics.ColorFilter
import graphics.GenericOutline
import graphics.GraphicsPath
import graphics.ImageBitmaps
import graphics.Outline
import graphics.Paths
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.SolidColor
import java.io.IOException
import json.JsonObjectBuilder
import jsonutil.JsonBuilders
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import library.LibraryEditState
import library.PosterOptions
import modifiers.DrawAdapter
import node.DrawInvalidator
import okhttp3.internal.cache.DiskLruCache
import app.stream.ui.AutoNextController
import prefs.PreferenceKeys
import app.account.ui.ProfileSyncState
import render.BitmapBorderDrawer
import ui.saveable.KeyedSaveableRegistry
import selection.AdjustmentMode
import selection.CursorHandleState
import selection.HandleAnchor
import selection.HandleInfo
import selection.HandleInfoKeys
import semantics.SemanticsScope
import shapes.RoundRects
import sizes.SizeConversions
import snapshot.ProgressReporter
import sources.LibrarySourceMapper
import sync.CredentialRequest
import text.DragHandler
import text.DrawCallback
import text.Handle
import text.ScrollBounds
import transform.DrawTransform
import unit.Dp
import com.sysalin.tv.domain.model.LibraryEntry

/**
 * The receiver is typed Any? so one class can serve every branch; the kind must agree with the
 * receiver's real type, otherwise the cast in the chosen branch throws.
 */
class FunctionAdapter2(@JvmField val receiver: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The return value depends on the branch: Unit for side-effect kinds, a Boolean for kinds 0
     * and 11, the applied delta for kinds 4 and 18, a new DisposableAdapter for kind 14, and a
     * DrawResult for kind 16.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                val info = receiver as LibraryInfo
                val entry = obj as LibraryEntry
                // Matches an entry against the captured library by comparing the entry's library
                // id with the info's id.
                entry.libraryId() == info.id
            }
            1 -> {
                val controller = receiver as AutoNextController
                val key = obj as String
                PreferenceKeys.matches(controller.keys, key)
            }
            2 -> {
                // The handle position is read on each invocation, so every semantics pass
                // publishes the cursor's current place as a middle-anchored cursor HandleInfo.
                val handleState = receiver as CursorHandleState
                (obj as SemanticsScope).set(
                    HandleInfoKeys.HANDLE_INFO,
                    HandleInfo(Handle.Cursor, handleState.handlePosition(), HandleAnchor.Middle, true)
                )
                Unit
            }
            3 -> {
                (receiver as DragHandler).onDrag((obj as Offset).packedValue, AdjustmentMode.DEFAULT)
                Unit
            }
            4 -> {
                val bounds = receiver as ScrollBounds
                var delta = obj as Float
                val offset = bounds.offset
                val target = offset.value() + delta
                val maxOffset = bounds.maxOffset
                // Keep the offset within [0, maxOffset]
                if (target > maxOffset.value()) {
                    // Overshoot: with offset 90, maxOffset 100 and delta 20 the target is 110, so
                    // delta shrinks to 10 and the offset ends at 100.
                    delta = maxOffset.value() - offset.value()
                } else if (target < 0.0f) {
                    // Undershoot: with offset 5 and delta -8 the target is -3, so delta becomes -5
                    // and the offset ends at 0.
                    delta = -offset.value()
                }
                offset.update(offset.value() + delta)
                // Returns the delta actually applied rather than the one requested, so the caller
                // can tell how much was consumed.
                delta
            }
            5 -> {
                val resolver = receiver as FontResolver
                val request = obj as FontRequest
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Rebuilds the request with null as the first constructor argument while keeping
                // weight, style, synthesis and cache key, then returns the value of the resolved
                // result.
                resolver.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).value
            }
            6 -> {
                (receiver as DiskCache).hasErrors = true
                Unit
            }
            7 -> {
                // Applies each stored field value to the argument through its type's assign, in
                // the set's iteration order.
                for (fieldValue in (receiver as FieldSet).values) {
                    fieldValue.type.assign(obj, fieldValue.value)
                }
                Unit
            }
            8 -> DiskLruCache.e(receiver as DiskLruCache, obj as IOException)
            9 -> {
                val options = receiver as PosterOptions
                val key = obj as String
                val stateFlow = options.state
                // Retry until the state update is applied atomically
                do {
                    val current = stateFlow.value
                    var updated = current
                    // When toggleKey returns null, updated stays equal to current, so the loop
                    // still ends as soon as compareAndSet sees the value unchanged.
                    val map = LibrarySourceMapper.toggleKey(key, current.source, current.entries, current.selections)
                    if (map != null) {
                        // The new state is derived from the freshly read current value with the
                        // toggled map on every retry, so a concurrent change is never overwritten
                        // with stale data.
                        updated = LibraryEditState.copyDefault(
                            current, null, null, null, false, false, false, false, null, null, false, null,
                            null, map, false, null, null, 45055
                        )
                    }
                } while (!stateFlow.compareAndSet(current, updated))
                Unit
            }
            10 -> {
                val registry = (receiver as KeyedSaveableRegistry).registry
                // With no registry attached every value counts as saveable; otherwise the registry
                // decides.
                if (registry != null) registry.canBeSaved(obj) else true
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val elements = receiver as Collection<Any?>
                @Suppress("UNCHECKED_CAST")
                (obj as MutableList<Any?>).retainAll(elements)
            }
            12 -> {
                val reporter = receiver as ProgressReporter
                // All read-tracking changes happen under the reporter's lock, so the lazily
                // created set and its registration in scopeReads cannot race with another caller.
                synchronized(reporter.lock) {
                    // Both the session and its scope must already be set here; the !! turns a
                    // missing one into a NullPointerException.
                    val session = reporter.session!!
                    val scope = session.scope!!
                    val token = session.token
                    var reads = session.reads
                    // The same set object is stored on the session and mapped to the scope, so
                    // reads recorded through either reference land in one set.
                    if (reads == null) {
                        reads = TrackedSet()
                        session.reads = reads
                        session.scopeReads.put(scope, reads)
                    }
                    session.recordRead(obj, token, scope, reads)
                }
                Unit
            }
            13 -> {
                val request = receiver as CredentialRequest
                val builder = obj as JsonObjectBuilder
                // The provider goes in as a plain string, and the credential is built as its own
                // nested object under credential_json; only the value is trimmed of surrounding
                // whitespace, the key is kept as given.
                JsonBuilders.putString("provider", request.provider, builder)
                val credential = JsonObjectBuilder()
                JsonBuilders.putString(request.credentialKey, request.credentialValue.trim(), credential)
                builder.put(credential.build(), "credential_json")
                Unit
            }
            14 -> {
                val syncState = receiver as ProfileSyncState
                // Ignores the argument and returns a fresh DisposableAdapter bound to the sync
                // state.
                DisposableAdapter(syncState, 5)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as Function2<Any?, Any?, Any?>
                val converter = VectorConverters.converter
                val frame = obj as AnimationFrame
                // Converts the frame's velocity vector back to a value through the shared
                // converter and reports it, together with the frame's current value, to the
                // two-argument callback.
                callback.invoke(frame.valueState.value, converter.fromVector.invoke(frame.velocity))
                Unit
            }
            16 -> {
                // Picks the drawing by outline type: a generic path is rendered into a reusable
                // bitmap, a rounded rectangle is drawn directly or as a cut path, and a plain
                // rectangle as a stroked or filled rect.
                val node = receiver as BorderNode
                val scope = obj as CacheDrawScope
                val width = node.width
                val result: DrawResult
                // Anything else, meaning a negative scaled width or a size with a side of zero or
                // less, falls through to the DrawAdapter result at the end.
                if (scope.density * width >= 0.0f && Size.minDimension(scope.params.packedSize()) > 0.0f) {
                    // A zero dp width still gives a one-pixel stroke; otherwise the pixel width is
                    // rounded up, e.g. 1.5dp at density 2.5 gives ceil(3.75) = 4.
                    val widthPx = if (Dp.isEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil(scope.density * node.width)
                    }
                    val minDimension = Size.minDimension(scope.params.packedSize())
                    // The stroke is capped at half the shorter side, rounded up: for a 40x5 box
                    // and a 4px width, min(4, ceil(2.5)) = 3.
                    val strokeWidth = Math.min(widthPx, ceil(minDimension / 2.0f))
                    val halfStroke = strokeWidth / 2.0f
                    // Offset packed as the raw bits of two floats
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The stroked rectangle is the full size minus one stroke per axis, because
                    // half a stroke is inset on each side: 100x50 with stroke 4 gives 96x46 at
                    // (2,2), width in the high 32 bits as packedSize uses.
                    val borderWidth = Float.fromBits((scope.params.packedSize() shr 32).toInt()) - strokeWidth
                    val borderHeight = Float.fromBits((scope.params.packedSize() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (borderHeight.toRawBits().toLong() and 0xffffffffL) or
                        (borderWidth.toRawBits().toLong() shl 32)
                    // Since strokeWidth is at most ceil(min/2), doubleStroke exceeds the shorter
                    // side only when that rounding pushed it up, e.g. the 5px side above gives
                    // stroke 3 and 6 > 5.
                    val doubleStroke = strokeWidth * 2.0f
                    // The stroke covers the whole shape
                    val fillArea = doubleStroke > Size.minDimension(scope.params.packedSize())
                    val outline = node.shape.createOutline(scope.params.packedSize(), scope.params.layoutDirection, scope)
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        val outlinePath = outline.path
                        if (fillArea) {
                            result = scope.onDraw(DrawCallback(outline, brush, 22))
                        } else {
                            val imageConfig: Int
                            val colorFilter: ColorFilter?
                            if (brush is SolidColor) {
                                val tint = Color2.copyWithAlpha(brush.color, 1.0f)
                                colorFilter = ColorFilter(tint, 5)
                                imageConfig = 1
                            } else {
                                imageConfig = 0
                                colorFilter = null
                            }
                            val bounds = outlinePath.bounds()
                            val top = bounds.top
                            val left = bounds.left
                            // The border cache and its path are created on first use and kept on
                            // the node for later draws; reset clears what the previous draw left
                            // in the path.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            val rectLeft = bounds.left
                            val rectBottom = bounds.bottom
                            val rectRight = bounds.right
                            val rectTop = bounds.top
                            // NaN bounds are rejected through Paths.fail before any rectangle is
                            // built from them.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                Paths.fail("Invalid rectangle, make sure no value is NaN")
                            }
                            // The cached path becomes the outline's bounding rectangle combined
                            // with the outline path through op, and is drawn later in the scaled
                            // pass.
                            if (borderPath.rect == null) {
                                borderPath.rect = RectF()
                            }
                            val rect = borderPath.rect!!
                            rect.set(rectLeft, rectTop, rectRight, rectBottom)
                            val androidPath = borderPath.path
                            androidPath.addRect(borderPath.rect!!, Path.Direction.CCW)
                            borderPath.op(borderPath, outlinePath, 0)
                            val bitmapRef = Ref.ObjectRef<BitmapImage>()
                            // The bitmap size is the outline bounds rounded up per axis, width in
                            // the high bits; bounds 10.2 wide and 7.5 tall give 11x8.
                            val bitmapWidth = ceil(bounds.right - left).toInt()
                            val bitmapSize = (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL) or
                                (bitmapWidth.toLong() shl 32)
                            val cache = node.cache!!
                            var image = cache.bitmap
                            var canvas = cache.canvas
                            val currentConfig = if (image != null) {
                                BitmapConfig(ImageBitmaps.configOf(image.bitmap.config!!))
                            } else {
                                null
                            }
                            val compatible: Boolean
                            // No cached image gives false; a cached config value of 0 counts as
                            // compatible for either imageConfig; any other value must equal
                            // imageConfig.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val recheckedConfig = if (image != null) {
                                    BitmapConfig(ImageBitmaps.configOf(image.bitmap.config!!))
                                } else {
                                    null
                                }
                                compatible = recheckedConfig != null && imageConfig == recheckedConfig.value
                            } else {
                                compatible = true
                            }
                            // Reuse the cached bitmap only when it is large enough and has a fitting config
                            if (image == null || canvas == null ||
                                Float.fromBits((scope.params.packedSize() shr 32).toInt()) > image.bitmap.width.toFloat() ||
                                Float.fromBits((scope.params.packedSize() and 0xffffffffL).toInt()) > image.bitmap.height.toFloat() ||
                                !compatible
                            ) {
                                // The reuse test compares the full draw size against the cached
                                // bitmap, while a new bitmap is sized from the rounded outline
                                // bounds; bitmap and canvas are replaced together and stored back
                                // in the cache.
                                image = Outline.createBitmap(
                                    (bitmapSize shr 32).toInt(),
                                    (bitmapSize and 0xffffffffL).toInt(),
                                    imageConfig
                                )
                                cache.bitmap = image
                                canvas = Outline.createCanvas(image)
                                cache.canvas = canvas
                            }
                            // The cached DrawContext is pointed at the offscreen canvas, this
                            // scope's density and layout direction, and the bitmap size, after
                            // saving the four previous values so they can be put back afterwards.
                            var drawContext = cache.drawContext
                            if (drawContext == null) {
                                drawContext = DrawContext()
                                cache.drawContext = drawContext
                            }
                            val transformContext = drawContext.context
                            val params = drawContext.params
                            val drawSize = SizeConversions.roundPacked(bitmapSize)
                            val drawScope: DrawScope = drawContext
                            val layoutDirection = scope.params.layoutDirection
                            val previousDensity = params.density
                            val previousLayoutDirection = params.layoutDirection
                            val previousCanvas = params.canvas
                            val previousSize = params.size
                            params.density = scope
                            params.layoutDirection = layoutDirection
                            params.canvas = canvas
                            params.size = drawSize
                            // Inside a saved canvas state, a black rectangle is drawn over the
                            // whole draw size, then drawing is shifted by minus the bounds'
                            // top-left so the outline's bounds start at the bitmap origin.
                            canvas.save()
                            DrawScope.drawRectWithColor(drawScope, Color2.BLACK, 0L, drawSize, 0.0f, null, 0, 58)
                            val translateX = -left
                            val translateY = -top
                            (transformContext.b as DrawTransform).translate(translateX, translateY)
                            try {
                                // The outline path is stroked at doubleStroke width first.
                                DrawScope.drawPathWithBrush(
                                    drawScope, outline.path, brush, 0.0f,
                                    Stroke(doubleStroke, 0.0f, 0, 0, null, 30), 52
                                )
                                // The next pass scales each axis by (size + 1) / size around the
                                // centre, e.g. a 20px-wide bitmap scales x by 21/20 = 1.05, and
                                // draws the combined border path with the brush.
                                val scaledWidth = Float.fromBits((drawScope.sizeValue() shr 32).toInt())
                                val scaleX = (scaledWidth + 1.0f) / Float.fromBits((drawScope.sizeValue() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.sizeValue() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((drawScope.sizeValue() and 0xffffffffL).toInt())
                                val center = drawScope.centerValue()
                                val previousTransformSize = transformContext.W()
                                transformContext.L().save()
                                try {
                                    (transformContext.b as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawScope.drawPathWithBrush(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    transformContext.L().restore()
                                    transformContext.j0(previousTransformSize)
                                }
                            } finally {
                                (transformContext.b as DrawTransform).translate(-translateX, -translateY)
                            }
                            // The canvas and the saved context parameters are restored so the
                            // cached DrawContext can serve the next draw.
                            canvas.restore()
                            params.density = previousDensity
                            params.layoutDirection = previousLayoutDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            image.bitmap.prepareToDraw()
                            bitmapRef.element = image
                            // The finished bitmap is passed through an ObjectRef together with the
                            // bounds, bitmap size and colour filter.
                            result = scope.onDraw(BitmapBorderDrawer(bounds, bitmapRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // Equal corners let the border be drawn directly from the precomputed
                        // offset, size and stroke; only the top-left radius is passed because all
                        // four match.
                        if (RoundRects.hasUniformCornerRadii(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = Stroke(strokeWidth, 0.0f, 0, 0, null, 30)
                            result = scope.onDraw(
                                RoundRectBorderDrawer(
                                    fillArea, brush, cornerRadius, halfStroke, strokeWidth,
                                    topLeft, borderSize, stroke
                                )
                            )
                        } else {
                            // Uneven corners need a path, so the outer rounded rectangle is added
                            // to the reused cache path.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            GraphicsPath.addRoundRect(borderPath, roundRect)
                            if (!fillArea) {
                                // Cut the inner rounded rectangle out of the outer one
                                val innerPath = Paths.create()
                                // The inner rectangle is inset one strokeWidth on every side:
                                // 100x50 with stroke 4 gives (4,4) to (96,46), each corner radius
                                // shrunk by the same stroke and passed in the constructor's
                                // top-left, top-right, bottom-right, bottom-left order.
                                val innerRight = roundRect.width() - strokeWidth
                                val innerBottom = roundRect.height() - strokeWidth
                                val topLeftRadius = Borders.shrinkCornerRadius(roundRect.topLeftRadius, strokeWidth)
                                val topRightRadius = Borders.shrinkCornerRadius(roundRect.topRightRadius, strokeWidth)
                                val bottomLeftRadius = Borders.shrinkCornerRadius(roundRect.bottomLeftRadius, strokeWidth)
                                val bottomRightRadius = Borders.shrinkCornerRadius(roundRect.bottomRightRadius, strokeWidth)
                                GraphicsPath.addRoundRect(
                                    innerPath,
                                    RoundRect(
                                        strokeWidth, strokeWidth, innerRight, innerBottom,
                                        topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                    )
                                )
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            // When fillArea is true no inner cut is made, so the whole rounded
                            // rectangle path is drawn.
                            result = scope.onDraw(DrawCallback(borderPath, brush, 21))
                        }
                    } else {
                        if (outline !is RectangleOutline) {
                            // Any outline other than the three handled types throws here.
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // A filling stroke draws the full size from the origin with Fill;
                        // otherwise the rect is stroked at the half-stroke inset with the reduced
                        // size.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.params.packedSize() else borderSize
                        val style: DrawStyle = if (fillArea) Fill.INSTANCE else Stroke(strokeWidth, 0.0f, 0, 0, null, 30)
                        result = scope.onDraw(RectBorderDrawer(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    // Result used when the size or scaled width rules out a border.
                    result = scope.onDraw(DrawAdapter(23))
                }
                result
            }
            17 -> {
                (receiver as DrawInvalidator).invalidate()
                Unit
            }
            18 -> {
                val repository = receiver as CatalogRepository
                val delta = obj as Float
                val position = repository.position
                // The leftover fraction from the previous call is added before clamping, e.g.
                // position 10, remainder 0.3 and delta 1.4 give target 11.7, consumed 1.7, a move
                // of 2 and a new remainder of -0.3.
                val target = position.value() + delta + repository.remainder
                val clamped = target.coerceIn(0.0f, repository.maxPosition.value().toFloat())
                val withinBounds = target == clamped
                val consumed = clamped - position.value()
                val rounded = Math.round(consumed)
                position.update(position.value() + rounded)
                // Keep the fractional part for the next call
                repository.remainder = consumed - rounded
                // Out of bounds the clamped amount is returned instead: position 98, max 100 and
                // delta 5 clamp 103 to 100 and return 2; within bounds the original delta is
                // returned unchanged.
                if (!withinBounds) consumed else delta
            }
            else -> {
                val brush = receiver as Brush
                // Any kind not listed above casts the receiver to Brush and draws a rect with it
                // on the DrawScope argument, starting at offset 0L.
                DrawScope.drawRectWithBrush(obj as DrawScope, brush, 0L, 0L, 0.0f, null, null, 0, 126)
                Unit
            }
        }
    }
}
