/*
 * Wraps two captured arguments and an integer kind into one no-argument function whose invoke
 * branches on the kind to run one of many small jobs: forwarding state values to callbacks,
 * building JSON alias maps, detaching layout listeners, walking hash-set metadata, searching a
 * slot table, updating text and library state, and toggling connectivity state. Each branch casts
 * the two arguments to the types it needs, so the kind and the arguments must be chosen together
 * when an instance is built. No state is shared between branches or between calls apart from what
 * the arguments themselves hold.
 */
package app.ui

import app.account.ui.ProfileSyncState
import android.view.View
import androidx.datastore.preferences.protobuf.p0_2
import annotationimpl.AlternativeNamesImpl
import callbacks.ActionHolder
import callbacks.BinaryActionHolder
import collection.MutableOpenHashSet
import collection.OpenHashSet
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.LibrarySourceMode
import concurrent.AtomicCounter
import app.io.NodeFactory
import inspection.InspectedComposition
import inspection.SlotLocation
import inspection.SlotPaths
import inspection.SlotResult
import io.ktor.client.engine.okhttp.a
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import jsonformat.AlternativeNames
import jsonformat.Json2
import jsonformat.NameConflictException
import jsonsupport.JsonSupport
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import layout.KeyIndexMap
import lazylist.CatalogRowHolder
import lazylist.ItemProvider
import lazylist.LayoutItems
import library.LibraryEditState
import library.PosterOptions
import locals.LocalKeys
import mapping.LibrarySourceMapper
import modifiers.DensityCallback
import modifiers.LocalAwareNode
import app.player2.NavigationController
import modifiers.OutlineNode
import nodes.ContentDrawScope
import nodes.NodeLocals
import nodes.ViewHelper
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import ui.compose.ChannelState
import ui.compose.ConnectivityMonitor
import parsing.NumberConsumer
import prefs.PreferenceKeys
import richtext.AnnotatedString
import richtext.TextRanges
import app.state.ActiveState
import app.state.MutableState
import app.state.NodeHolder
import runtime.PendingAction
import runtime.ReadableState
import runtime.StateTracker
import ui.saveable.KeyedSaveableContent
import ui.saveable.SaveableRegistry
import saveholder.SaveableHolder
import serialdesc.SerialKinds
import serialdesc.TypeDescriptor
import app.di.SidebarUi
import slots.SlotGroups
import text.TextValue
import textlayout.TextTransformScope
import textlayout.TextTransformState
import views.LayoutChangeWatcher

/**
 * The two arguments are stored as Any? and are reinterpreted by each branch; a kind paired with
 * arguments of the wrong types fails with ClassCastException at the first cast, not at
 * construction.
 */
class LambdaDispatcher3(
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 through 27 each pick a branch; every other value, including negatives, falls
        // through to the else branch.
        return when (kind) {

            0 -> {
                @Suppress("UNCHECKED_CAST")
                val f = firstArg as (Any?) -> Unit
                val state = secondArg as androidx.compose.runtime.State<*>
                // Reads the state's current value once and hands it to the callback; the
                // callback's own result is dropped because f returns Unit.
                f(state.value)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val fa = firstArg as () -> Any?
                @Suppress("UNCHECKED_CAST")
                val fb = secondArg as () -> Any?
                Pair(fa(), fb())
            }

            2 -> {
                val desc = firstArg as TypeDescriptor
                val json = secondArg as Json2
                val aliases = LinkedHashMap<String, Int>()
                val configuration = json.configuration
                // Validation runs before any element is scanned, so a failing check throws before
                // the alias map is started.
                JsonSupport.validate(json, desc)
                val size = desc.elementCount()
                for (i in 0 until size) {
                    val annotations = desc.elementAnnotations(i)
                    // singleOrNull yields null both when an element has no alias annotation and
                    // when it has more than one, so such elements add no aliases.
                    val aliasAnnotation =
                        annotations.filterIsInstance<AlternativeNames>().singleOrNull()
                    if (aliasAnnotation != null) {
                        // Every listed name is registered for an element.
                        for (alias in (aliasAnnotation as AlternativeNamesImpl).names) {
                        val labelName =
                            if (desc.kind == SerialKinds.ENUM) "enum value" else "property"
                        // A name already in the map throws, even when the earlier entry came from
                        // the same element; for example, an element listing the name twice finds
                        // its own index as the existing one.
                        if (alias in aliases) {
                            val existing = aliases.getValue(alias)
                            val message =
                                "The suggested name '$alias' for $labelName ${desc.elementName(i)} is already one of the names for $labelName ${desc.elementName(existing)} in $desc"
                            throw NameConflictException(
                                JsonSupport.formatMessage(-1, message, null, null, null),
                                message
                            )
                        }
                        // Each alias maps to the index of the element that declared it, so a
                        // lookup by alias gives back the element position.
                        aliases[alias] = i
                        }
                    }
                }
                // The empty case returns the shared empty map instead of the unused LinkedHashMap.
                if (aliases.isEmpty()) emptyMap<String, Int>() else aliases
            }

            3 -> {
                val factory = firstArg as SettingsStoreFactory
                val suffix = secondArg as String
                PreferenceKeys.forName(factory.context, suffix)
            }

            4 -> {
                val builder = firstArg as ActionHolder
                @Suppress("UNCHECKED_CAST")
                val block = secondArg as () -> Unit
                // Installs the block on the holder and returns Unit rather than anything the
                // holder gives back.
                builder.setAction(block)
                Unit
            }

            5 -> {
                val builder = firstArg as BinaryActionHolder
                @Suppress("UNCHECKED_CAST")
                val block = secondArg as (Any?, Any?) -> Unit
                builder.setAction(block)
                Unit
            }

            6 -> {
                val refHolder = firstArg as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val supplier = secondArg as () -> Boolean
                // The supplier runs once per invoke and its latest answer overwrites the ref, so
                // the caller sees the most recent result.
                refHolder.element = supplier()
                Unit
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val views = firstArg as LinkedHashSet<View>
                val listener = secondArg as LayoutChangeWatcher
                // The listener is removed from each view in the set; the set itself is left
                // unchanged.
                for (view in views) {
                    view.removeOnLayoutChangeListener(listener)
                }
                Unit
            }

            8 -> {
                val stateHolder = firstArg as ReadableState
                val schemeHolder = secondArg as CatalogRowHolder
                val layout = stateHolder.value as ItemProvider
                val year = schemeHolder.scrollPosition.nearestRange.value as IntRange
                val withYear = KeyIndexMap(year, layout)
                // The key map is built from the holder's current nearest range and the provider
                // read from state, and both go into the new LayoutItems along with the holder.
                LayoutItems(schemeHolder, layout, withYear)
            }

            9 -> {
                val rr = firstArg as p0_2
                val triggerAction = secondArg as PendingAction
                val counter = rr.b as AtomicCounter
                // The action fires only while the counter reads zero; any other count makes this
                // call do nothing.
                if (counter.get() == 0) {
                    triggerAction.invoke()
                }
                Unit
            }

            10 -> {
                val ref: OpenHashSet = firstArg as MutableOpenHashSet
                val callback = secondArg as ActiveState
                val elements = ref.elements
                val metadata = ref.metadata
                // The last metadata word is excluded from the walk; fewer than two words leaves
                // lastIndex negative and skips the loop.
                val lastIndex = metadata.size - 2
                // Walks the metadata words and hands every occupied slot to the tracker.
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // A word that fails this mask test is skipped without looking at its
                        // bytes.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for every word before the last and 7 for the last one: with
                            // index 2 and lastIndex 5 the difference -3 inverts to 2 and the shift
                            // gives 0, while at index 5 the difference 0 inverts to -1 and the
                            // shift gives 1.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // Each word packs eight one-byte entries, lowest byte first; a
                                // byte below 128 is treated as filled, and slot j of word index
                                // maps to element index*8+j.
                                if ((0xffL and word) < 128L) {
                                    val element = elements[(index shl 3) + j]
                                    (callback as StateTracker).record(element)
                                }
                                // Shifting by a byte brings the next entry into the low byte for
                                // the following check.
                                word = word shr 8
                            }
                            // Only the last word gives a count other than 8, so this ends the walk
                            // after the final word has been scanned.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }

            11 -> {
                val registry = firstArg as SaveableRegistry
                val block = secondArg as KeyedSaveableContent
                // The holder starts with an empty map of restored values, tied to the given
                // registry and content.
                SaveableHolder(registry, emptyMap(), block)
            }

            12 -> {
                val factoryHolder =
                    firstArg as NodeFactory
                val scopeClass = secondArg as KClass<*>
                // Returns a one-element list pairing the factory with the scope class.
                listOf(factoryHolder to scopeClass)
            }

            13 -> {
                val context = firstArg as CoroutineContext
                val body = secondArg as OutgoingContent.WriteChannelContent
                // Passes the coroutine context and the channel-writing body straight to a; its
                // return value becomes the result.
                a(context, body)
            }

            14 -> {
                val segments = firstArg as List<*>
                val seed = secondArg as Url
                io.ktor.http.UrlLambdas.b(segments, seed)
            }

            15 -> {
                val incoming = firstArg as TextValue
                @Suppress("UNCHECKED_CAST")
                val state = secondArg as MutableState<TextValue>
                val current = state.value
                // The state is replaced only when the selection or the composition differs; an
                // incoming value whose text differs but whose selection and composition match
                // leaves the state as it was.
                if (!TextRanges.isSame(incoming.selection, current.selection) || incoming.composition != current.composition) {
                    state.value = incoming
                }
                Unit
            }

            16 -> {
                val styles = firstArg as TextTransformState?
                val base = secondArg as AnnotatedString?
                if (styles != null) {
                    val callbacks = styles.callbacks
                    val updated = if (callbacks.isEmpty()) {
                        styles.text
                    } else {
                        val applier = TextTransformScope(styles.text)
                        var i = 0
                        val size = callbacks.size
                        // Callbacks run in list order on one shared scope, so each sees the text
                        // as the callbacks before it left it.
                        while (i < size) {
                            @Suppress("UNCHECKED_CAST")
                            (callbacks[i] as (TextTransformScope) -> Unit).invoke(applier)
                            i++
                        }
                        applier.text
                    }
                    // The result is written back into the transform state, so a later call starts
                    // from the already transformed text.
                    styles.text = updated
                    // A null result falls back to the base string.
                    updated ?: base
                } else {
                    base
                }
            }

            17 -> {
                val conn = firstArg as Http2Connection
                val stream = secondArg as Http2Stream
                // Delegates to c with the connection and stream; its return value is passed back
                // unchanged.
                okhttp3.internal.http2.Http2ReaderLambdas.c(conn, stream)
            }

            18 -> {
                val conn = firstArg as Http2Connection
                @Suppress("UNCHECKED_CAST")
                val holder = secondArg as Ref.ObjectRef<Any?>
                // The ref holder is passed in so that a can fill it; what it stores is up to that
                // function.
                okhttp3.internal.http2.Http2ReaderLambdas.a(conn, holder)
            }

            19 -> {
                val prefixRef = firstArg as Ref.IntRef
                val input = secondArg as NumberConsumer
                "Only found ${prefixRef.element} digits in a row, but need to parse ${input.length()}"
            }

            20 -> {
                val state = firstArg as LibraryEditState
                val owner = secondArg as PosterOptions
                val local = LibrarySourceMode.LOCAL
                // In local source mode the selection is cleared and a refresh is run
                // synchronously, with no stash of a preview.
                if (state.sourceMode == local) {
                    owner.resetSelection()
                    owner.refresh()
                } else {
                    val latest = owner.state.value
                    val preview = latest.preview
                    // With no preview nothing happens; a preview when the latest state is local
                    // resets and refreshes like the branch above.
                    if (preview != null) {
                        if (latest.sourceMode == local) {
                            owner.resetSelection()
                            owner.refresh()
                        } else {
                            // With no app scope the whole stash step is skipped, leaving the
                            // preview and pending value untouched.
                            owner.appScope?.let { scope ->
                                while (true) {
                                    val current = owner.state.value
                                    val updated = current.copy(
                                        preview = null,
                                        previewStashApplied = true,
                                        savedSubtitle = preview.name,
                                        savedSubtitleResKey = preview.apiType,
                                        initialPosterLayouts = LibrarySourceMapper.resolve(
                                            current.posterLayouts,
                                            emptyMap()
                                        ),
                                        seededFromPreview = true,
                                        statusMessage = null
                                    )
                                    if (owner.state.compareAndSet(current, updated)) break
                                }
                                // The pending value is cleared only after the stash has been
                                // committed, and the refresh is launched afterwards so it reads
                                // the updated state.
                                owner.pending.value = null
                                scope.launch {
                                    owner.refresh()
                                }
                            }
                        }
                    }
                }
                Unit
            }

            21 -> {
                val owner = firstArg as ProfileSyncState
                @Suppress("UNCHECKED_CAST")
                val running = secondArg as MutableState<Boolean>
                // Sign-out runs first and the running flag is cleared afterwards, once signOut has
                // returned.
                owner.signOut()
                running.value = false
                Unit
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                val channel = firstArg as Channel<Any?>
                // trySend does not suspend, so this branch can run from non-suspending code.
                channel.trySend(secondArg)
                Unit
            }

            23 -> {
                val value = secondArg
                val owner = firstArg as InspectedComposition
                val composer = owner.composition
                val table = composer.slotTable

                // Finds the first group whose node, or one of whose slots, holds the value.
                var location: SlotLocation? = null
                // The first reader is used only for the search and is closed in the finally block
                // even if a slot read throws.
                val searchReader = table.openReader()
                try {
                    var index = 0
                    var search = true
                    while (search && index < table.groupsSize) {
                        val isNode = searchReader.isNode(index)
                        // A group's node is checked before its slots, so a value that is both a
                        // node and a slot of the same group is reported with a null slot index.
                        if (isNode) {
                            val slot = searchReader.node(index)
                            // A match is either the stored object itself or the node held by a
                            // NodeHolder, both compared by identity.
                            if (slot === value || ((slot as? NodeHolder)?.getNode() === value)) {
                                location = SlotLocation(index, null)
                                search = false
                                break
                            }
                        }
                        val node = searchReader.groups
                        val startSlot = SlotGroups.slotStart(node, index)
                        // Group records are five ints long and offset 4 of the next group is read
                        // as that group's slot start, so slots of group index run up to it; the
                        // last group runs to the table's slot count. For example, a start of 10
                        // and a next start of 14 give four slots.
                        val end = if (index + 1 < searchReader.groupsSize) {
                            node[(index + 1) * 5 + 4]
                        } else {
                            searchReader.slotsSize
                        }
                        var slotIndex = 0
                        val slotCount = end - startSlot
                        while (slotIndex < slotCount) {
                            val slot = searchReader.slot(index, slotIndex)
                            if (slot === value || ((slot as? NodeHolder)?.getNode() === value)) {
                                location = SlotLocation(index, slotIndex)
                                search = false
                                break
                            }
                            slotIndex++
                        }
                        index++
                    }
                } finally {
                    searchReader.close()
                }

                val contents = location?.let {
                    val match = it
                    run {
                        // A second reader is opened for the path lookup because the first is
                        // already closed.
                        val reader = table.openReader()
                        try {
                            SlotPaths.pathTo(reader, match.index, match.subIndex)
                        } finally {
                            reader.close()
                        }
                    } + composer.parentPath()
                } ?: emptyList()

                SlotResult(contents, composer.rootKey)
            }

            24 -> {
                val node = firstArg as OutlineNode
                val scope = secondArg as ContentDrawScope
                val painter = node.shape
                val size = scope.canvas.size()
                // The outline is built from the canvas size, the layout direction and the scope,
                // then cached on the node, replacing any earlier one.
                val shader = painter.createOutline(size, scope.layoutDirection, scope)
                node.outline = shader
                Unit
            }

            25 -> {
                @Suppress("UNCHECKED_CAST")
                val checksum = firstArg as Ref.ObjectRef<Any?>
                val function = secondArg as LocalAwareNode
                // Reads the primary local as seen from the given node and stores it in the ref for
                // the caller.
                checksum.element = NodeLocals.currentValueOf(function, LocalKeys.primary)
                Unit
            }

            26 -> {
                val context = firstArg as DensityCallback
                val owner = secondArg as NavigationController
                // Density comes from the layout node of the controller; this requires that the
                // controller has a layout node.
                val node = ViewHelper.requireLayoutNode(owner)
                val density = node.density
                owner.observedSize.read()
                val layoutDirection = owner.observedDirection.read()
                // The callback receives the density and the direction just read; its result is the
                // branch's result.
                context.compute(density, layoutDirection)
            }

            27 -> {
                @Suppress("UNCHECKED_CAST")
                val action = firstArg as () -> Unit
                val channel = secondArg as ConnectivityMonitor
                // The action runs before the monitor is marked closed, so an exception from the
                // action leaves the state unchanged.
                action.invoke()
                channel.setState(ChannelState.Closed)
                Unit
            }

            else -> {
                val channel = firstArg as ConnectivityMonitor
                @Suppress("UNCHECKED_CAST")
                val state = secondArg as MutableState<Boolean>
                // Sets the legacy flag on the given state, then marks the monitor open; this
                // branch also catches every kind outside 0 to 27.
                SidebarUi.setLegacyFlag(state, true)
                channel.setState(ChannelState.Open)
                Unit
            }
        }
    }
}
