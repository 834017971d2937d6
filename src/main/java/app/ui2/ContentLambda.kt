/*
 * Holds four separate lambdas in one class and picks one by kind. Kind 0 measures a single child
 * against a height taken from a Dp. Kind 1 composes a card in a column, kind 2 composes
 * primaryAction and every other kind composes secondaryAction for a lazy list item. The content
 * function has a different role per kind: for kind 0 it supplies a Dp, and for the others it is
 * forwarded to the card or action. Only kind 0 returns a layout result; the rest return Unit.
 */
package app.ui2

import app.addons.ui.primaryAction
import app.addons.ui.secondaryAction
import app.home.LayoutPlacementLambda
import app.cards.CardComposables
import app.layout.AlignmentElement
import app.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import app.measure.Measurable
import app.measure.MeasureScope
import app.state.Composer
import app.state.ComposerImpl
import app.ui.modifier.Alignment
import app.ui.modifier.ModifierFactory
import app.ui5.CatalogRowContent
import app.unit.ConstraintFunctions
import app.unit.Constraints
import app.unit.Dp
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

class ContentLambda(
    val content: Function0<Any?>,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // content is called on every measure pass and must return a Dp, or the cast fails.
                val minSize = (content.invoke() as Dp).value
                val packed = constraints.value
                // NaN means no size was given, so nothing is enforced
                val height = ConstraintFunctions.constrain(
                    if (!Dp.areEqual(minSize, Float.NaN)) scope.roundToPx(minSize) else 0,
                    packed
                )
                // The child's constraints are built from the incoming value and the constrained
                // height, so the child never sees the raw Dp.
                val placeable = measurable.measure(Constraints.copyDefault(0, constraints.value, 0, height, 0, 11))
                val layoutWidth = placeable.width
                val layoutHeight = placeable.height
                // The layout uses the placeable's own width and height, so the constraint only
                // shapes how the child is measured; LayoutPlacementLambda does the placing.
                return MeasureScope.layoutDefault(scope, layoutWidth, layoutHeight, LayoutPlacementLambda(placeable, 1))
            }
            1 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val flags = p3 as Int
                var flagBits = flags
                // When flags has none of the bits in 6 set, the composer is asked whether scope
                // changed, and 4 (changed) or 2 (unchanged) is ORed in before the skip check.
                if ((flags and 6) == 0) {
                    flagBits = flags or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                val composerImpl = composer as ComposerImpl
                // Kind 1 compares flagBits and 19 with 18. Kind 2 and the else branch compare
                // flags and 17 with 16 and never look at their scope.
                if (composerImpl.shouldExecute(flagBits and 1, (flagBits and 19) != 18)) {
                    val sized = androidx.compose.foundation.layout.b_2.q(ModifierFactory.base, 128)
                    val cardModifier = sized.then(AlignmentElement(Alignment.centerHorizontally))
                    // content goes in as the card's first argument and CatalogRowContent.content
                    // as a later one. The modifier is the base with horizontal centering appended.
                    CardComposables.card(content, cardModifier, false, null, null, null, null, null, CatalogRowContent.content, composer, 6, 384, 4092)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    primaryAction(content, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    secondaryAction(content, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
