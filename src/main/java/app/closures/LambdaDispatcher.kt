/*
 * Implements one single-argument function object whose behaviour is picked by an integer branch
 * code fixed at construction, using two captured values. Each call to invoke casts the two
 * captured values and its argument to the types that branch expects, and then does one job. The
 * jobs include placing layout items, setting up effects that return disposer objects, styling and
 * clipping text links, resolving fonts through a shared cache, describing edit commands, drawing a
 * progress ring, building settings cache keys, running blocks with awareness of the current
 * thread, and routing input. Branch 15 builds a branch-16 instance of this same class, so some
 * branches rely on others at run time. The class keeps no state between calls apart from its three
 * constructor fields.
 */
package app.closures

import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Build
import animation.Animatable
import animation.ChannelStateHolder
import animation.ChildAnimation
import animation.ExecutorHost
import app.state.IntState
import animation.ItemRegistry
import animation.RegisteredItem
import builders.JsonBuilders
import cache.CacheFile
import collection.LruMap
import collection.PermanentMap
import com.sysalin.tv.domain.model.DiscoverLocation
import compat.FontLoader
import app.ui4.NoOpDisposable
import draw.CacheDrawScope
import drawing.PathDrawing
import drawing.StrokeStyle
import effects.EffectDisposer
import effects.SourceDisposer
import execution.BlockExecutor
import font.DefaultFamily
import font.EntryKey
import font.FontEntry
import font.FontFactory
import font.FontHandle
import font.FontHolder
import font.FontListFontFamily
import font.FontRequest
import font.FontResult
import font.FontSource
import font.FontState
import font.GenericFamily
import font.Holder
import font.TypefaceResolver
import font.Weight
import formatters.CacheKeyLambda
import geometry.Offsets
import geometry.Sizes
import graphics.CacheBrush
import graphics.GradientBrush
import graphics.GraphicsScope
import graphics.PathOutline
import input.CommitTextCommand
import input.ComposingRegionCommand
import input.DeleteAllCommand
import input.EditCommand
import input.EditHelper
import input.FinishComposingTextCommand
import input.SelectionCommand
import input.SetComposingTextCommand
import input.SurroundingDeleteCodePointsCommand
import input.SurroundingDeleteCommand
import interaction.JsonObjectKey
import interaction.ObserverHub
import interaction.ObserverKey
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import json.JsonElement
import json.JsonElements
import json.JsonObject
import json.JsonObjectBuilder
import keys.KeyInput
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import listeners.ListenerHolder
import node.ContentDrawScope
import okhttp3.internal.cache.DiskLruCache
import placement.FilterHolder
import placement.KeyHolder
import pointer.PointerChange
import app.ui5.ProgressRingDrawer
import routing.Routes
import app.state.DisposableEffectScope
import app.state.MutableState
import app.closures.StateHolder
import app.sync.AuthController
import settings.SettingsKeys
import sources.FilterTab
import app.auth.CollectorLambda
import text.CacheHolder
import text.LayoutHolder
import text.SpanHolder
import transitions.TransitionJob
import units.OffsetHolder
import util.EntryComparator
import app.ui.LatestCollector

class LambdaDispatcher : Function1<Any?, Any?> {

    /**
     * Chooses which arm of invoke runs. Each value from 0 to 24 has its own arm, and any other
     * value falls through to the final arm, which expects an ObserverHub and a JsonObjectKey.
     */
    @JvmField
    val branch: Int

    /**
     * first and second hold the values captured for the branch. Their types differ from branch to
     * branch and are checked only by the casts in invoke, so a mismatch appears as a
     * ClassCastException when the function is called, not when it is constructed.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, branch: Int) {
        this.branch = branch
        this.first = first
        this.second = second
    }

    /**
     * Always builds a branch 2 instance, with range stored as first and state as second, matching
     * the casts that arm performs.
     */
    constructor(holder: ChannelHolder, range: CacheHolder, state: LinkState) {
        this.branch = 2
        this.first = range
        this.second = state
    }

    /**
     * Casts p1 to the receiver type of the active branch. Depending on the branch, it returns Unit
     * for arms that only have side effects, a disposer object for effect arms, a font result, a
     * String, or a Boolean.
     */
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val placements = first as List<*>
                val holder = second as CatalogItemHolder
                val scope = p1 as FilterHolder
                // Combines the captured placements with the holder's items. When the result is
                // null, no item is placed.
                val resolved = AccountStore.resolvePlacements(placements, holder.items)
                if (resolved != null) {
                    for (index in 0 until resolved.size) {
                        val pair = resolved[index] as Pair<*, *>
                        val placeable = pair.component1() as KeyHolder
                        // A null offset provider places the item at packed offset 0L. Otherwise
                        // the provider is called during placement, so it supplies the offset
                        // current at that moment.
                        val offset = pair.component2() as (() -> Any?)?
                        FilterHolder.placeAt(scope, placeable, if (offset != null) (offset.invoke() as OffsetHolder).packed else 0L)
                    }
                }
                return Unit
            }
            1 -> {
                val state = first as MutableState<Any?>
                val hub = second as ObserverHub
                p1 as DisposableEffectScope
                // Nothing happens on entry. The returned EffectDisposer only carries the state and
                // the hub.
                return EffectDisposer(state, hub, 1)
            }
            2 -> {
                val range = first as CacheHolder
                // Bit 1 of the flags selects the focused style, bit 2 the hovered style and bit 4
                // the pressed style, and each bit is tested on its own.
                val flags = (second as LinkState).flagState
                val registrar = p1 as MetaDetailViewModel
                val annotation = range.item as SpanHolder
                val baseStyle = annotation.styles()?.style
                // Each set flag bit layers the matching interaction style on top of the previous one
                var focusedStyle = if ((flags.flags() and 1) != 0) annotation.styles()?.focusedStyle else null
                // Example: flags 5 (bits 1 and 4) merges the focused style onto the base style,
                // passes null to the hovered merge, and merges the pressed style last.
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle = if ((flags.flags() and 2) != 0) annotation.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                val pressedStyle = if ((flags.flags() and 4) != 0) annotation.styles()?.pressedStyle else null
                // When no earlier style exists, the pressed style, or null, is used as it is.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val handled = Ref.BooleanRef()
                // The new registration is stored on the registrar, replacing whatever registration
                // was kept there before.
                registrar.registration = registrar.registry.register(ListenerHolder(handled, range, mergedStyle, 5))
                return Unit
            }
            3 -> {
                val holder = first as ChannelHolder
                val range = second as CacheHolder
                val scope = p1 as GraphicsScope
                // The outline is built only when the holder's text equals the text the current
                // layout was made from, so geometry from a layout of other text is never used.
                val text = holder.text
                val layoutState = holder.layoutState
                val currentLayout = layoutState.value as LayoutHolder?
                val layoutText = currentLayout?.input?.text
                val linkOutline: CacheBrush? = if (text == layoutText) {
                    val layout = layoutState.value as LayoutHolder?
                    if (layout != null) {
                        val paragraphs = layout.paragraphs
                        // A null visible range leaves the outline null, so neither the shape nor
                        // the clip is changed.
                        val visible = ChannelHolder.visibleRange(range, layout)
                        if (visible != null) {
                            val end = visible.end
                            val start = visible.start
                            val outline = layout.pathForRange(start, end)
                            val startBox = layout.boundingBox(start)
                            // end is exclusive, so the box of the last character is at end - 1.
                            val lastIndex = end - 1
                            val endBox = layout.boundingBox(lastIndex)
                            // For a range on a single line, left is the smaller of the first and
                            // last box edges. For a range that spans several lines, left is 0.
                            val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastIndex)) {
                                Math.min(endBox.left, startBox.left)
                            } else 0.0F
                            val top = startBox.top
                            // Packed (left, top) with both components negated
                            val offset = ((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L
                            val matrix = outline.matrix
                            // The matrix is created the first time and reset on later runs before
                            // the new translation is set.
                            if (matrix == null) {
                                outline.matrix = Matrix()
                            } else {
                                matrix.reset()
                            }
                            // Translating by the negated corner moves the path so that its
                            // top-left corner sits at the origin. For example, a start box at left
                            // 12 and top 40 shifts the path by (-12, -40).
                            outline.matrix!!.setTranslate(
                                Float.fromBits((offset shr 32).toInt()),
                                Float.fromBits((offset and 0xffffffffL).toInt())
                            )
                            outline.path.transform(outline.matrix!!)
                            outline
                        } else null
                    } else null
                } else null
                val shape = if (linkOutline != null) Wrapper(linkOutline) else null
                // The shape and clip are set only when an outline was produced. Otherwise the
                // scope is left as it was.
                if (shape != null) {
                    scope.setShape(shape)
                    scope.setClip(true)
                }
                return Unit
            }
            4 -> {
                val fixed = first as List<*>?
                val deferred = second as List<*>?
                val scope = p1 as FilterHolder
                // Fixed pairs carry a packed offset that is ready to use, and all of them are
                // placed before any deferred pair. Either list may be null, in which case it is
                // skipped.
                if (fixed != null) {
                    for (index in 0 until fixed.size) {
                        val pair = fixed[index] as Pair<*, *>
                        FilterHolder.placeAt(scope, pair.component1() as KeyHolder, (pair.component2() as OffsetHolder).packed)
                    }
                }
                if (deferred != null) {
                    for (index in 0 until deferred.size) {
                        val pair = deferred[index] as Pair<*, *>
                        val placeable = pair.component1() as KeyHolder
                        val offset = pair.component2() as (() -> Any?)?
                        FilterHolder.placeAt(scope, placeable, if (offset != null) (offset.invoke() as OffsetHolder).packed else 0L)
                    }
                }
                return Unit
            }
            5 -> {
                val fontHolder = first as FontHolder
                val request = second as FontRequest
                val onAsyncLoaded = p1 as (Any?) -> Any?
                val asyncLoader = fontHolder.asyncLoader
                val platformLoader = fontHolder.platformLoader
                val fallback = fontHolder.fallback
                val family = request.family
                var result: Any?
                if (family !is FontSource) {
                    result = null
                } else {
                    val fonts = family.fonts as List<FontEntry>
                    val weight = request.weight
                    val style = request.style
                    // Fonts that match both weight and style exactly are used, and only when there
                    // are none does the search below run.
                    var matches: List<FontEntry> = fonts.filter { it.weight == weight && it.style == style }
                    if (matches.isEmpty()) {
                        val styleMatches = fonts.filter { it.style == style }
                        // Fonts with the requested style are preferred. If that style has no
                        // fonts, every font in the family competes on weight alone.
                        val candidates = if (styleMatches.isNotEmpty()) styleMatches else fonts
                        val target = weight.value
                        // Example, assuming 300 is below normal: candidates 200 and 500 pick 200,
                        // the closest lighter weight, while candidates 500 and 700 pick 500, the
                        // closest heavier weight.
                        if (weight.compareTo(Weight.NORMAL) < 0) {
                            // Below the normal weight: closest lighter weight first, then closest heavier
                            var lighter: Weight? = null
                            var heavier: Weight? = null
                            for (index in 0 until candidates.size) {
                                val candidate = candidates[index].weight
                                val value = candidate.value
                                if (value < target) {
                                    if (lighter == null || value > lighter.value) {
                                        lighter = candidate
                                    }
                                } else if (value <= target) {
                                    // Reaching this point means the value equals the target,
                                    // because smaller values were handled above. Both bounds take
                                    // it and the scan stops, so an exact weight beats any nearer
                                    // bound found earlier.
                                    lighter = candidate
                                    heavier = candidate
                                    break
                                } else if (heavier == null || value < heavier.value) {
                                    heavier = candidate
                                }
                            }
                            val chosen = lighter ?: heavier
                            // Every candidate with the chosen weight is kept. A null choice, which
                            // happens with no candidates, gives an empty list.
                            matches = candidates.filter { it.weight == chosen }
                        } else if (weight.compareTo(Weight.MEDIUM) > 0) {
                            // Above the medium weight: closest heavier weight first, then closest lighter
                            var lighter: Weight? = null
                            var heavier: Weight? = null
                            for (index in 0 until candidates.size) {
                                val candidate = candidates[index].weight
                                val value = candidate.value
                                if (value < target) {
                                    if (lighter == null || value > lighter.value) {
                                        lighter = candidate
                                    }
                                } else if (value <= target) {
                                    lighter = candidate
                                    heavier = candidate
                                    break
                                } else if (heavier == null || value < heavier.value) {
                                    heavier = candidate
                                }
                            }
                            // Example, assuming 700 is above medium: candidates 600 and 900 pick
                            // 900, while candidates 400 and 600 pick 600.
                            val chosen = heavier ?: lighter
                            matches = candidates.filter { it.weight == chosen }
                        } else {
                            // Between normal and medium: look up to medium first, then from medium upwards
                            var lighter: Weight? = null
                            var heavier: Weight? = null
                            for (index in 0 until candidates.size) {
                                val candidate = candidates[index].weight
                                // Only candidates at or below medium are scanned here. The closest
                                // heavier weight is preferred, then the closest lighter one.
                                if (candidate.value <= Weight.MEDIUM.value) {
                                    val value = candidate.value
                                    if (value < target) {
                                        if (lighter == null || value > lighter.value) {
                                            lighter = candidate
                                        }
                                    } else if (value <= target) {
                                        lighter = candidate
                                        heavier = candidate
                                        break
                                    } else if (heavier == null || value < heavier.value) {
                                        heavier = candidate
                                    }
                                }
                            }
                            val chosen = heavier ?: lighter
                            matches = candidates.filter { it.weight == chosen }
                            // If nothing at or below medium matched, a second scan over candidates
                            // at or above medium applies the same preference: closest heavier
                            // first, then closest lighter.
                            if (matches.isEmpty()) {
                                var lighterAbove: Weight? = null
                                var heavierAbove: Weight? = null
                                for (index in 0 until candidates.size) {
                                    val candidate = candidates[index].weight
                                    if (candidate.value >= Weight.MEDIUM.value) {
                                        val value = candidate.value
                                        if (value < target) {
                                            if (lighterAbove == null || value > lighterAbove.value) {
                                                lighterAbove = candidate
                                            }
                                        } else if (value <= target) {
                                            lighterAbove = candidate
                                            heavierAbove = candidate
                                            break
                                        } else if (heavierAbove == null || value < heavierAbove.value) {
                                            heavierAbove = candidate
                                        }
                                    }
                                }
                                val chosenAbove = heavierAbove ?: lighterAbove
                                matches = candidates.filter { it.weight == chosenAbove }
                            }
                        }
                    }
                    // Only the first match is used. Its entry is looked up under the cache's lock,
                    // first in the LRU map and then in the permanent map.
                    val cache = asyncLoader.cache
                    val loaded: Pair<List<Any?>?, Any?>
                    if (matches.size > 0) {
                        val font = matches[0]
                        val key = EntryKey(font)
                        val hit = synchronized(cache.d) {
                            (cache.b as LruMap).lookup(key) as Holder? ?: (cache.c as PermanentMap).lookup(key) as Holder?
                        }
                        val typeface: Any?
                        if (hit != null) {
                            typeface = hit.result
                        } else {
                            var created: Any?
                            try {
                                val context = platformLoader.context
                                if (font is FontEntry) {
                                    // The !! turns a missing resource typeface into a
                                    // NullPointerException, which the catch below replaces with
                                    // the fallback result.
                                    val resourceTypeface: Typeface = FontLoader.load(font.resourceId, context)!!
                                    val settings = font.variationSettings
                                    // Variation settings are applied only on API 26 and above.
                                    // Older devices get the plain resource typeface.
                                    created = if (Build.VERSION.SDK_INT >= 26) {
                                        FontFactory.withVariations(resourceTypeface, settings, context)
                                    } else {
                                        resourceTypeface
                                    }
                                } else {
                                    created = null
                                }
                            } catch (exception: Exception) {
                                // Any exception during loading uses the fallback's value, which is
                                // then cached like a loaded typeface.
                                created = fallback.invoke(request)
                            }
                            val storeKey = EntryKey(font)
                            synchronized(cache.d) {
                                // A null result goes into the permanent map, so the failure is
                                // remembered. A non-null result goes into the LRU map.
                                if (created == null) {
                                    (cache.c as PermanentMap).store(storeKey, Holder(null))
                                } else {
                                    (cache.b as LruMap).store(storeKey, Holder(created))
                                }
                            }
                            typeface = created
                        }
                        // Both a cached null and a freshly loaded null fall back to the fallback
                        // function for the same request.
                        val resolved = typeface ?: fallback.invoke(request)
                        loaded = Pair(
                            null,
                            io.sentry.android.core.internal.util.f_2.O(request.adjustments, resolved, font, request.weight, request.style)
                        )
                    } else {
                        // No matching font at all, for example a family with no fonts, goes
                        // straight to the fallback.
                        loaded = Pair(null, fallback.invoke(request))
                    }
                    val pending = loaded.component1()
                    val value = loaded.component2()
                    if (pending == null) {
                        result = FontResult(value, true)
                    } else {
                        val loader = FontListFontFamily(pending, value, request, asyncLoader.cache, onAsyncLoaded, platformLoader)
                        asyncLoader.scope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = CollectorLambda(12, loader, null) as suspend CoroutineScope.() -> Unit
                        )
                        result = FontHandle(loader)
                    }
                }
                // result is still null here only when the requested family is not a FontSource.
                if (result == null) {
                    val resolver = fontHolder.resolverHolder.resolver as TypefaceResolver
                    val requestedFamily = request.family
                    val style = request.style
                    val weight = request.weight
                    val fontResult: FontResult? = when {
                        requestedFamily == null || requestedFamily is DefaultFamily -> {
                            val typeface: Typeface = resolver.resolveDefault(style, weight)
                            FontResult(typeface, true)
                        }
                        requestedFamily is GenericFamily -> {
                            val typeface: Typeface = resolver.resolveGeneric(requestedFamily, weight, style)
                            FontResult(typeface, true)
                        }
                        else -> null
                    }
                    // Families that are neither default, null, generic nor FontSource end here
                    // with the exception.
                    result = fontResult ?: throw IllegalStateException("Could not load font")
                }
                return result
            }
            6 -> {
                val cacheFile = first as CacheFile
                val request = second as FontRequest
                val state = p1 as FontState
                synchronized(cacheFile.lock) {
                    // Cacheable states are stored under the request. Other states remove any entry
                    // for the request, so an earlier state is not returned for it. Both actions
                    // run under the file's lock.
                    if (state.isCacheable()) {
                        (cacheFile.entries as LruMap).store(request, state)
                    } else {
                        (cacheFile.entries as LruMap).remove(request)
                    }
                }
                return Unit
            }
            7 -> {
                val current = first as EditCommand
                second as EditHelper
                val command = p1 as EditCommand
                // The marker flags the command that is the same instance as the current one,
                // compared by identity rather than equality. Both markers are three characters
                // long, so listed lines stay aligned.
                val marker = if (current === command) " > " else "   "
                // Commit and set-composing commands show only the text length, never the text.
                // Other known commands use toString or a fixed name.
                val description = when (command) {
                    is CommitTextCommand ->
                        "CommitTextCommand(text.length=${command.text.textValue.length}, newCursorPosition=${command.newCursorPosition})"
                    is SetComposingTextCommand ->
                        "SetComposingTextCommand(text.length=${command.text.textValue.length}, newCursorPosition=${command.newCursorPosition})"
                    is ComposingRegionCommand -> command.toString()
                    is SurroundingDeleteCommand -> command.toString()
                    is SurroundingDeleteCodePointsCommand -> command.toString()
                    is SelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // simpleName is null for anonymous classes, which is why the placeholder
                        // is needed.
                        val simpleName = command::class.simpleName
                        "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                    }
                }
                return marker + description
            }
            8 -> {
                val primary = first as AtomicReference<*>
                val secondary = second as AtomicReference<*>
                // Nothing is done on entry. The disposer receives both atomic references.
                p1 as DisposableEffectScope
                return EffectDisposer(primary, secondary, 4)
            }
            // Passes the cache, the editor and the received IOException to that call and returns
            // its result unchanged.
            9 -> return DiskLruCache.Editor.a(first as DiskLruCache, second as DiskLruCache.Editor, p1 as IOException)
            10 -> {
                val state = first as StateHolder
                val brush = second as GradientBrush
                val scope = p1 as CacheDrawScope
                // Scales a 350-unit design to 75% of the smaller side. A radius of 150 plus half
                // of the 50-unit stroke reaches 175, so the outer edge of the ring spans 350 ×
                // scale. Example: a 700×400 area gives a scale of about 0.857, a radius of about
                // 128.6 and a stroke of about 42.9.
                val scale = Sizes.minDimension(scope.params.packedSize()) * 0.75F / 350.0F
                // The packed size holds the width in the high 32 bits and the height in the low 32
                // bits, each stored as raw float bits.
                val centerX = Float.fromBits((scope.params.packedSize() shr 32).toInt()) / 2.0F
                val centerY = Float.fromBits((scope.params.packedSize() and 0xffffffffL).toInt()) / 2.0F
                val center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                val radius = 150.0F * scale
                val radiusBits = radius.toRawBits().toLong()
                // The radius fills both halves of the subtracted offset, so topLeft is the center
                // moved up and left by the radius. For 700×400 that gives (350, 200) minus 128.6,
                // which is (221.4, 71.4).
                val topLeft = Offsets.minus(center, (radius.toRawBits().toLong() and 0xffffffffL) or (radiusBits shl 32))
                val diameter = radius * 2.0F
                val ringSize = (diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL)
                val stroke = StrokeStyle(scale * 50.0F, 0.0F, 1, 0, null, 26)
                // The geometry is recomputed on every call with this scope and passed to the
                // drawer along with the state and brush.
                return scope.onDraw(ProgressRingDrawer(state, brush, topLeft, ringSize, stroke))
            }
            11 -> {
                val alpha = first as Animatable
                val scale = second as Animatable
                val scope = p1 as GraphicsScope
                // Both values are read when this block runs, so the layer takes the current values
                // of the two animations.
                scope.setAlpha((alpha.currentValue() as Number).toFloat())
                scope.setScale((scale.currentValue() as Number).toFloat())
                return Unit
            }
            12 -> {
                val source = first as JsonObject
                second as AuthController
                val feature = p1 as String
                // A missing feature entry becomes an empty object. For example, an absent
                // layout_settings entry gives the key layout_settings={}.
                val element = source.get(feature) as JsonElement?
                var settings = if (element != null) {
                    JsonElements.asObject(element)
                } else {
                    JsonObject(emptyMap<String, JsonElement>())
                }
                val content = settings.content
                // Only layout_settings is migrated. Other features go straight to the filtering
                // below.
                if (feature == "layout_settings") {
                    val hasLegacyFlag = settings.containsKey("search_discover_enabled")
                    val hasLocation = settings.containsKey("discover_location")
                    val hasObsoleteKeys = content.keys.any { it in SettingsKeys.obsoleteKeys }
                    if (hasLegacyFlag || hasLocation || hasObsoleteKeys) {
                        val location = AuthController.discoverLocationOf(settings)
                        // The object is rewritten when a legacy flag or obsolete keys exist, or
                        // when discover_location is present but does not resolve. A valid location
                        // with nothing else to clean leaves the object untouched.
                        if (hasLegacyFlag || location == null || hasObsoleteKeys) {
                            val cleaned = LinkedHashMap<String, JsonElement>()
                            for ((key, value) in content) {
                                // The copy drops the legacy flag, drops discover_location when it
                                // did not resolve, and drops obsolete keys, keeping the remaining
                                // entries in their original order.
                                if (key != "search_discover_enabled" &&
                                    (key != "discover_location" || location != null) &&
                                    key !in SettingsKeys.obsoleteKeys
                                ) {
                                    cleaned[key] = value
                                }
                            }
                            // Migrate the legacy boolean flag into a discover location entry
                            if (location == null && hasLegacyFlag) {
                                val legacy = settings.get("search_discover_enabled") as? JsonObject
                                val legacyValue = legacy?.get("value") as JsonElement?
                                val raw = if (legacyValue != null) {
                                    JsonElements.contentOrNull(JsonElements.asPrimitive(legacyValue))
                                } else null
                                // Only the exact strings true and false convert, so any other
                                // value, or a legacy entry that is not an object, adds no
                                // location. For example, a legacy value of "true" adds a
                                // discover_location object whose value is the name from
                                // fromLegacySearchDiscoverEnabled(true).
                                val enabled = raw?.toBooleanStrictOrNull()
                                if (enabled != null) {
                                    val builder = JsonObjectBuilder()
                                    JsonBuilders.put("type", "string", builder)
                                    JsonBuilders.put("value", DiscoverLocation.fromLegacySearchDiscoverEnabled(enabled).name, builder)
                                    cleaned["discover_location"] = builder.build()
                                }
                            }
                            settings = JsonObject(cleaned)
                        }
                    }
                }
                // Excluded keys for this feature are removed. The remaining entries are sorted
                // with the comparator and joined with | inside feature={...}, so the same settings
                // in any input order give the same string.
                val kept = settings.content.entries.filter { !SettingsKeys.isExcluded(feature, it.key) }
                return feature + "={" + kept
                    .sortedWith(EntryComparator(20) as Comparator<Map.Entry<String, JsonElement>>)
                    .joinToString("|", transform = CacheKeyLambda(6) as (Map.Entry<String, JsonElement>) -> CharSequence) + "}"
            }
            13 -> {
                val registry = first as ItemRegistry
                val item = second as RegisteredItem
                p1 as DisposableEffectScope
                // On entry, the item is registered with the tracker first and the registry is then
                // marked active. The disposer holds both objects.
                registry.tracker.register(item)
                registry.active.value = true
                return EffectDisposer(registry, item, 6)
            }
            14 -> {
                val scope = first as CoroutineScope
                val transition = second as ChannelStateHolder
                p1 as DisposableEffectScope
                // UNDISPATCHED starts the transition job on the current thread, and it runs there
                // until its first suspension before this arm returns.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TransitionJob(transition, null) as suspend CoroutineScope.() -> Unit
                )
                return NoOpDisposable(1)
            }
            15 -> {
                val source = first as FilterTab
                val scope = second as CoroutineScope
                p1 as DisposableEffectScope
                // The thread running the effect becomes the owner for the branch-16 dispatcher.
                // Blocks submitted later from that thread run inline, and blocks from any other
                // thread are launched in the scope.
                val thread = Thread.currentThread()
                val dispatcher = LambdaDispatcher(thread, scope, 16)
                val executor = BlockExecutor(dispatcher)
                (source as ExecutorHost).setExecutor(executor)
                return SourceDisposer(source, 6)
            }
            16 -> {
                val owner = first
                val scope = second as CoroutineScope
                val block = p1 as () -> Any?
                // Run directly on the owning thread, otherwise hand the block to the scope
                if (owner === Thread.currentThread()) {
                    block.invoke()
                } else {
                    // Blocks from another thread are launched with the default start, so they run
                    // when the scope's dispatcher schedules them, not before this returns.
                    scope.launch(block = LatestCollector(5, block, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            17 -> {
                val parent = first as ChannelStateHolder
                val child = second as ChannelStateHolder
                p1 as DisposableEffectScope
                // The child is added to the parent's list on entry, and the disposer holds both
                // objects.
                parent.childTransitions.add(child)
                return EffectDisposer(parent, child, 7)
            }
            18 -> {
                val parent = first as ChannelStateHolder
                val child = second as ChildAnimation
                p1 as DisposableEffectScope
                // Unlike the neighbouring arms, nothing is added to the parent here. Only the
                // disposer is built.
                return EffectDisposer(parent, child, 8)
            }
            19 -> {
                val parent = first as ChannelStateHolder
                val animationState = second as IntState
                p1 as DisposableEffectScope
                // The animation state is added to the parent's list on entry, and the disposer
                // holds both objects.
                parent.animationStates.add(animationState)
                return EffectDisposer(parent, animationState, 9)
            }

            20 -> {
                val hub = first as ObserverHub
                val key = second as ObserverKey
                // The key is emitted whether the throwable is null or not.
                p1 as Throwable?
                hub.emit(key)
                return Unit
            }

            21 -> {
                val outline = first as CacheBrush
                val brush = second as GradientBrush
                val scope = p1 as ContentDrawScope
                // The content is drawn first, so the path is painted over it with the brush.
                scope.drawContent()
                PathDrawing.drawPath(scope, outline, brush, 0.0F, null, 60)
                return Unit
            }

            22 -> {
                val shape = first as PathOutline
                val brush = second as GradientBrush
                val scope = p1 as ContentDrawScope
                // Follows the same order as the previous arm, but the path comes from the outline
                // shape.
                scope.drawContent()
                PathDrawing.drawPath(scope, shape.path, brush, 0.0F, null, 60)
                return Unit
            }

            23 -> {
                val event = first as KeyInput
                val handled = second as Ref.BooleanRef
                // handleKey runs on every call, even after an earlier route consumed the event,
                // and handled never goes back to false. The return is true only while nothing has
                // consumed the event. For example, if two routes report false and then true, the
                // calls return true and then false.
                val consumed = (p1 as Routes).handleKey(event)
                handled.element = handled.element || consumed
                return !handled.element
            }

            24 -> {
                val change = first as PointerChange
                val handled = second as Ref.BooleanRef
                // Uses the same accumulation as the key arm, applied to pointer changes.
                val consumed = (p1 as Routes).handlePointer(change)
                handled.element = handled.element || consumed
                return !handled.element
            }

            else -> {
                // Every branch value outside 0 to 24 ends here, so a wrong code shows up as a
                // ClassCastException on these casts.
                val hub = first as ObserverHub
                val key = second as JsonObjectKey
                p1 as Throwable?
                hub.emit(key)
                return Unit
            }
        }
    }
}
