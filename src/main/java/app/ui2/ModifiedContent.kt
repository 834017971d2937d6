/*
 * Composes a box node whose modifier adds a graphics layer driven by an animation state, then
 * provides color and text style to content inside it. The layer block is remembered and is rebuilt
 * only when the state object changes, so an unchanged state reuses the same block across
 * recompositions. The node is created on insertion and reused otherwise. Measure policy, locals,
 * key hash and modifier are applied in that order.
 */
package app.ui2

import app.anim.AnimationState
import app.graphics.GraphicsFunctions
import app.home.StateLambda
import app.layout.BoxComposables
import app.state.ComposeNodeSetters
import app.state.ComposeRuntime
import app.state.Composer
import app.state.ComposerImpl
import app.state.ComposerValues
import app.state.State
import app.text.TextStyle
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.Modifier
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics

class ModifiedContent(
    state: AnimationState<*>,
    val color: Long,
    val style: TextStyle,
    val content: Function2<Any?, Any?, Any?>
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The field has the State supertype, but the constructor accepts only an AnimationState.
     */
    val state: State<*> = state

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        var flag = changed
        // When changed has none of the bits in 6 set, the composer reports whether modifier
        // changed, recorded as 4 or 2.
        if ((changed and 6) == 0) {
            flag = changed or if ((composer as ComposerImpl).changed(modifier)) 4 else 2
        }
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(flag and 1, (flag and 19) != 18)) {
            val state = this.state
            val stateChanged = composerImpl.changed(state)
            var block = composerImpl.rememberedValue()
            // The remembered slot is empty on first composition, so a block is always created
            // then. After that, a new block is made only when changed(state) is true.
            if (stateChanged || block === ComposerValues.empty) {
                block = StateLambda(state, 8)
                composerImpl.updateRememberedValue(block)
            }
            val animatedModifier = GraphicsFunctions.layer(modifier, block as Function1<Any?, Unit>)
            val boxLayout = BoxComposables.measurePolicy(Alignment.topStart, false)
            val keyHash = ComposeRuntime.currentKeyHash(composer)
            val localMap = composerImpl.currentLocalMap()
            val materialized = ComposedModifiers.materialize(composer, animatedModifier)
            val nodeConstructor = ComposeNodeSetters.nodeConstructor
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            ComposeRuntime.updateNode(composer, boxLayout, ComposeNodeSetters.setMeasurePolicy)
            ComposeRuntime.updateNode(composer, localMap, ComposeNodeSetters.setLocals)
            val keyHashSetter = ComposeNodeSetters.setKeyHash
            // The key hash is stored only on insertion or when it differs from the remembered
            // value.
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(keyHash))) {
                androidx.media3.extractor.mkv.b_2.v(keyHash, composerImpl, keyHash, keyHashSetter)
            }
            ComposeRuntime.updateNode(composer, materialized, ComposeNodeSetters.setModifier)
            // This runs before end(true), so content composes as the box's child with the given
            // color and style; 0 is its flags.
            TextStyleProviders.provideStyle(color, style, content, composer, 0)
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
