/*
 * Packs several unrelated three-argument callbacks into one class and picks the behaviour by the
 * kind code, reading whatever it needs from the single captured object. Composable kinds take the
 * composer as the second argument and, where used, a flags int as the third. Kinds 0 and 3 forward
 * input to a pointer state or a view model. Kinds 6 to 9 hand their arguments unchanged to static
 * helpers on coroutine, channel and mutex types. Kind 10 returns a remembered node and kinds 6 to
 * 9 return their helper's result; the rest return Unit, and any kind not listed wraps captured
 * content in a layout node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import app.core.FunctionAdapter2
import app.gesture.PointerSource
import app.home.GraphicsLayerBlock
import app.home.HomeViewModel
import app.home.OnLoadMoreCatalog
import app.image.ImagePainter
import app.input.Participant
import app.list.LayoutAnchor
import app.player2.NodeFactory
import app.player2.NodeKeys
import app.player2.RememberedNode
import app.pointer.PointerState
import app.state.ComposeRuntime
import app.state.ComposeState
import app.state.Composer
import app.state.ComposerImpl
import app.state.Defaults
import app.ui.ContinueWatchingSync
import app.ui.StatePair
import app.ui.column.Arrangement
import app.ui.column.BoxDefaults
import app.ui.column.CardScope
import app.ui.column.PaddingModifiers
import app.ui.graphics.Colors
import app.ui.graphics.GraphicsModifiers
import app.ui.layout.ScaleModes
import app.ui.modifier.Alignment
import app.ui.modifier.ModifierCompanion
import app.ui.modifier.ModifierFactory
import app.state.NodeUpdaters
import ui.compose.ImageTypographyLocal
import ui.compose.Text
import ui.compose.TextStyles
import com.sysalin.tv.domain.model.MetaCastMember
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/**
 * The captured value must have the type that the chosen kind casts it to; a mismatch only surfaces
 * as a ClassCastException when invoke runs, not at construction.
 */
class ComposeLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Yields a kind-10 instance whose captured value is the factory.
     */
    constructor(anchor: LayoutAnchor, factory: NodeFactory) : this(factory, 10)

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Sentinel that rememberedValue returns for an empty slot; kinds 4 and 10 compare against
        // it by identity to detect the first composition.
        val empty = Defaults.DEFAULT
        // Empty modifier chain used as the starting point for the modifiers built in kinds 4 and 5
        // and in the layout branch.
        val root = ModifierCompanion.empty
        val captured = this.captured
        when (kind) {
            0 -> {
                val functionAdapter2 = captured as FunctionAdapter2
                // The first argument is ignored; only the participant's position is read and
                // pushed into the adapter's target pointer state, tagged as a touch source.
                val participant2 = o1 as Participant
                val position = participant2.position
                (functionAdapter2.target as PointerState).update(position, PointerSource.touch)
                return Unit
            }
            1 -> {
                val str = captured as String?
                val composer = o1 as Composer
                // A null captured string renders as empty text instead of skipping the Text call.
                val text = str ?: ""
                val local = ImageTypographyLocal.local
                Text.render(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ((composer as ComposerImpl).consume(local) as TextStyles).captionStyle, composer, 0, 0, 65534)
                return Unit
            }
            2 -> {
                val statePair = captured as StatePair
                val composer2 = o1 as Composer
                // Both states are read at call time, so the shown values are whatever they hold
                // during this composition pass.
                ContinueWatchingSync.show(statePair.first.current(), statePair.second.current(), composer2, 0)
                return Unit
            }
            3 -> {
                val homeViewModel = captured as HomeViewModel
                val catalogId = o as String
                val addonId = o1 as String
                val type = o2 as String
                // Argument order maps to catalog id, addon id and type; a caller passing them in
                // another order would request a different catalog.
                homeViewModel.onEvent(OnLoadMoreCatalog(catalogId, addonId, type))
                return Unit
            }
            4 -> {
                val state = captured as ComposeState
                val painter = o as ImagePainter
                val composer3 = o1 as Composer
                val intValue = o2 as Int
                val modifier = androidx.compose.foundation.layout.b_2.d(root, 1.0f)
                val impl = composer3 as ComposerImpl
                val changed = impl.changed(state)
                var block = impl.rememberedValue()
                // The layer block is rebuilt only when state reports changed or the slot is still
                // empty; otherwise the same instance is reused, so the layer modifier receives an
                // unchanged lambda across recompositions.
                if (changed || block === empty) {
                    block = GraphicsLayerBlock(state, 1)
                    impl.updateRememberedValue(block)
                }
                io.sentry.android.core.internal.util.f_2.a(painter, null,
                        GraphicsModifiers.layer(modifier, block as Function1<Any?, Any?>), Alignment.contentAlignment,
                        ScaleModes.standard, 0.0f, composer3, (intValue and 0xe) or 0x1b0030, 1944)
                return Unit
            }
            5 -> {
                val metaCastMember = captured as MetaCastMember
                val composer4 = o1 as Composer
                val intValue = o2 as Int
                // Only values with bit 4 set and bit 0 clear give false: 16 gives 0x10 == 16, so
                // false, while 17 or 0 give true. This value and bit 0 go to shouldExecute, which
                // chooses between rendering and skipToGroupEnd.
                val skippable = (intValue and 0x11) != 16
                val changedBit = intValue and 1
                val impl = composer4 as ComposerImpl
                if (impl.shouldExecute(changedBit, skippable)) {
                    val name = metaCastMember.name
                    val textStyle = (impl.consume(ImageTypographyLocal.local) as TextStyles).titleStyle
                    val color = Colors.text
                    Text.render(name, PaddingModifiers.padding(root, 18, 10), color, 0L, null, null, 0L, null, 0L, 2,
                            false, 1, 0, null, textStyle, composer4, 432, 3120, 55288)
                } else {
                    // Skipping the whole group keeps the composer's slot position aligned with the
                    // previous composition.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            6 -> return CancellableContinuationImpl.a(captured as Function1<*, *>, o as Throwable, o1, o2 as CoroutineContext)
            7 -> return BufferedChannel.b(captured as BufferedChannel<*>, o as SelectInstance<*>, o1, o2)
            8 -> return MutexImpl.b(captured as MutexImpl, o as SelectInstance<*>, o1, o2)
            9 -> return SemaphoreAndMutexImpl.a(captured as SemaphoreAndMutexImpl, o as Throwable, o1 as Unit,
                    o2 as CoroutineContext)
            10 -> {
                val composer = o1 as Composer
                val impl = composer as ComposerImpl
                // Two replace groups are opened: the inner one is closed at once, the outer one
                // after the remember step, so the two end(false) calls must stay paired with these
                // starts.
                impl.startReplaceGroup(-353972293)
                impl.startReplaceGroup(1257603829)
                impl.end(false)
                // A new node is made whenever the key reports changed or nothing is remembered
                // yet; otherwise callers get the same object across recompositions.
                val changed = impl.changed(NodeKeys.key)
                var remembered = impl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = RememberedNode()
                    impl.updateRememberedValue(remembered)
                }
                val node = remembered as RememberedNode
                impl.end(false)
                return node
            }
            else -> {
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val composer5 = o1 as Composer
                val intValue = o2 as Int
                val skippable = (intValue and 0x11) != 16
                val changedBit = intValue and 1
                val impl = composer5 as ComposerImpl
                if (impl.shouldExecute(changedBit, skippable)) {
                    val measurePolicy = BoxDefaults.measurePolicy(Arrangement.top, Alignment.columnAlignment, composer5, 0)
                    // The composite key hash is captured before the node is created and later
                    // written into it through setKeyHash.
                    val currentCompositeKeyHash = impl.compositeKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val modifier = ModifierFactory.materialize(composer5, root)
                    val factory = NodeUpdaters.factory
                    impl.startReusableNode()
                    // While inserting a new composition the node is built with the factory; on
                    // recomposition the existing node is reused instead.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    // Measure policy, locals, key hash, attach callback and modifier are applied
                    // in this order before any child content runs.
                    ComposeRuntime.update(composer5, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    ComposeRuntime.update(composer5, localMap, NodeUpdaters.setLocalMap)
                    ComposeRuntime.updateHash(composer5, currentCompositeKeyHash, NodeUpdaters.setKeyHash)
                    ComposeRuntime.attach(composer5, NodeUpdaters.onAttach)
                    ComposeRuntime.update(composer5, modifier, NodeUpdaters.setModifier)
                    // Content composes inside the node just opened, receiving CardScope.instance
                    // as its scope and 6 as its flags.
                    content.invoke(CardScope.instance, composer5, 6)
                    // end(true) closes the node group started by startReusableNode; it must follow
                    // the content call so children attach to this node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
