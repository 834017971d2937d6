/*
 * Supplies the content of one lazy-list item: it builds a modifier for the item and renders the
 * shape with it through ComposableActions.render. The item at index 0 gets a modifier that
 * attaches itemFocus and, when linkFocus is set, focus properties built from linkedFocus. Every
 * other index uses modifier as given. The change flags decide whether the item is rendered or
 * skipped to the end of its group.
 */
package app.ui

import focus.FocusHandle
import focus.FocusModifiers
import focus.FocusSettings
import lazylist.ListItemScope
import modifier.BaseModifier
import modifier.UiModifier
import runtime.RememberSlots
import runtime.UiComposer
import runtime.UiComposerImpl
import shape.ShapeSpec

class ItemsContentLambda(
    val shape: ShapeSpec,
    val itemFocus: focus.FocusRequester,
    val linkFocus: Boolean,
    val linkedFocus: focus.FocusRequester,
    val modifier: app.ui.modifier.Modifier
) : (ListItemScope, Int, UiComposer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ListItemScope, index: Int, composer: UiComposer, changed: Int) {
        var flags = changed
        // When the caller set neither bit of 0x30, the index's change is recorded here: 32 if the
        // composer reports it changed, else 16.
        if ((flags and 0x30) == 0) {
            flags = flags or if ((composer as UiComposerImpl).changedInt(index)) 32 else 16
        }
        val impl = composer as UiComposerImpl
        // Example: changed 0 with a changed index gives flags 32; 32 and 0x91 is 0, not 144, so
        // true is passed as the second argument.
        if (impl.shouldRender(flags and 1, (flags and 0x91) != 144)) {
            var im = modifier
            // Only the first item gets the focus requester and focus properties.
            if (index == 0) {
                impl.startGroup(-610186531)
                val base = BaseModifier.INSTANCE
                val focused = FocusModifiers.attachRequester(base, itemFocus)
                if (linkFocus) {
                    impl.startGroup(-609953225)
                    val target = linkedFocus
                    val targetChanged = impl.changed(target)
                    var properties = impl.rememberedValue()
                    // The FocusOrderLambda is rebuilt only when linkedFocus changed or the slot is
                    // still empty; otherwise the remembered one is reused.
                    if (targetChanged || properties === RememberSlots.EMPTY) {
                        properties = FocusOrderLambda(target, 4)
                        impl.updateRememberedValue(properties)
                    }
                    // Here im is derived from BaseModifier rather than from modifier, so with
                    // linkFocus set the passed modifier does not reach the render call.
                    im = FocusModifiers.applyProperties(base, properties as (FocusSettings) -> Unit)
                    impl.endGroup(false)
                } else {
                    impl.startGroup(-609701660)
                    impl.endGroup(false)
                }
                // The requester comes first; without linkFocus this yields the requester followed
                // by modifier.
                im = focused.then(im)
                impl.endGroup(false)
            } else {
                impl.startGroup(-609510483)
                // This branch opens and closes its own group, so it leaves one group behind, as
                // the other branch does.
                impl.endGroup(false)
            }
            ComposableActions.render(shape, im, composer, 0, 0)
        } else {
            impl.skipToGroupEnd()
        }
    }
}
