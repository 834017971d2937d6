/*
 * Composes one layout node tagged with the layout id "Container" and puts the roundness lambda
 * inside it. When the group has to run, it builds a modifier that draws through an
 * IndexedItemMapper, a top-start box measure policy and the current locals. It then creates or
 * reuses the node and applies those values. The state is passed through a ValueProperty, which
 * reads state.value on every get.
 */
package app.ui2

import app.state.lambda.ComposableLambda
import app.draw.ButtonBuilders
import app.home.IndexedItemMapper
import app.layout.BoxComposables
import app.layout.PaddingSpec
import app.material.SurfaceDefaults
import app.material.SurfaceStyle
import app.measure.LayoutIds
import app.state.ComposeNodeSetters
import app.state.ComposeRuntime
import app.state.Composer
import app.state.ComposerImpl
import app.state.MutableState
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.ModifierFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics

class ContainerContent(
  val state: MutableState<Any?>,
  val style: SurfaceStyle,
  val padding: PaddingSpec,
  val roundness: ComposableLambda
): Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    val flag: Composer = p1 as Composer
    val flag1: Int = (p2 as Number).toInt()
    // The low bit of flag1, and whether its two low bits equal 2, let the composer decide if this
    // group runs; otherwise skipToGroupEnd skips its content.
    if (!(flag as ComposerImpl).shouldExecute(flag1 and 1, (flag1 and 3) != 2)) {
      flag.skipToGroupEnd()
    } else {
      val contentModifier = ModifierFactory.base
      val semanticContainer = LayoutIds.layoutId(contentModifier, "Container")
      val prop = ValueProperty(this.state)
      val alignment = TextStyleProviders.resolveAlignment(this.style)
      val paddingValues = this.padding
      val shape = SurfaceDefaults.value
      // The draw step receives the property wrapper over state, the padding and the alignment
      // resolved from style, not the raw state value.
      val drawnModifier = ButtonBuilders.drawWith(semanticContainer, IndexedItemMapper(prop, paddingValues, alignment, 9))
      val layoutPolicy = BoxComposables.measurePolicy(Alignment.topStart, true)
      val keyHash = ComposeRuntime.currentKeyHash(flag)
      val localMap = flag.currentLocalMap()
      val materialized = ComposedModifiers.materialize(flag, drawnModifier)
      val nodeConstructor = ComposeNodeSetters.nodeConstructor
      // Every updateNode call must come between startReusableNode and end(true). A new node is
      // created only while inserting; otherwise the existing node is reused.
      flag.startReusableNode()
      if (flag.inserting) {
        flag.createNode(nodeConstructor)
      } else {
        flag.useNode()
      }
      ComposeRuntime.updateNode(flag, layoutPolicy, ComposeNodeSetters.setMeasurePolicy)
      ComposeRuntime.updateNode(flag, localMap, ComposeNodeSetters.setLocals)
      val keyHashSetter = ComposeNodeSetters.setKeyHash
      // The key hash is written only on insertion or when the remembered value differs, so
      // recomposing with the same key leaves it alone.
      if (flag.inserting || !Intrinsics.areEqual(flag.rememberedValue(), Integer.valueOf(keyHash))) {
        androidx.media3.extractor.mkv.b_2.v(keyHash, flag, keyHash, keyHashSetter)
      }
      ComposeRuntime.updateNode(flag, materialized, ComposeNodeSetters.setModifier)
      // The lambda runs before end(true), so anything it emits is composed inside this node; 0 is
      // passed as its flags.
      this.roundness.invoke(flag, Integer.valueOf(0))
      flag.end(true)
    }
    return Unit
  }
}
