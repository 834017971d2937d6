/*
 * Runs one of several two-argument callbacks chosen by the constructor's kind, and each one reads
 * or writes the same shared MutableState. Kinds 0 and 1 store a string or clear it, depending on a
 * boolean. Kind 2 measures where two rectangles overlap and stores the result as a PackedOffset.
 * Kinds 3 and 4 draw a ChipRow input bound to the state, and every other kind draws a Text label
 * derived from it. The drawing kinds expect a Composer and an Int of change flags as their
 * arguments, while the others expect a String and Boolean or two Rect2 values.
 */
package app.library.ui

import app.account.ui.ChipRow
import app.state.ColorFactory
import app.state.Composer
import app.state.ComposerImpl
import app.state.DimensionConstants
import app.state.Defaults
import app.state.MutableState
import app.state.PackedOffset
import app.state.Rect2
import app.util.StringHelpers as HashUtils
import app.home2.HomeSupportKt
import app.ui.modifier.ModifierCompanion
import com.manitux.nuviotv.R
import kotlin.math.max
import kotlin.math.min
import ui.compose.Text

/**
 * Any kind outside 0–4 takes the last branch, so the arguments must match the types that branch
 * casts to, or the casts throw.
 */
class FieldUpdateLambda(
    val kind: Int,
    val text: MutableState<Any?>
) : Function2<Any?, Any?, Unit> {

    override fun invoke(first: Any?, second: Any?) {
        val modifier = ModifierCompanion.modifier
        val empty = Defaults.DEFAULT
        when (kind) {
            0 -> {
                val picker = first as String
                val enabled = second as Boolean
                // A true flag stores the string and a false flag clears the state to null; for
                // example ("a", false) leaves null.
                this.text.value = if (enabled) picker else null
            }

            1 -> {
                val picker = first as String
                val enabled = second as Boolean
                this.text.value = if (enabled) picker else null
            }

            2 -> {
                val anchor = first as Rect2
                val bounds = second as Rect2
                val threshold = DimensionConstants.threshold
                val left = bounds.left
                val bottom = bounds.bottom
                val right = bounds.right
                val top = bounds.top
                val anchorRight = anchor.right
                val anchorTop = anchor.top
                val anchorBottom = anchor.bottom
                val anchorLeft = anchor.left

                // Relative position of the overlap midpoint inside the bounds; 0 if no overlap or no size.
                val xOverlapStart = if (left < anchorRight) {
                    // The bounds end at or before the anchor's left edge, so 1.0 is used. Worked
                    // case for the fraction: with anchor x 0..100 and bounds x 50..150, the
                    // overlap is 50..100, its midpoint is 75, and (75 - 50) / 100 gives 0.25.
                    if (right <= anchorLeft) 1.0f
                    else if (bounds.width != 0) {
                        ((min(anchor.right, right) + max(anchorLeft, left)) / 2 - left).toFloat() / bounds.width
                    } else 0.0f
                } else 0.0f
                // The vertical test mirrors the horizontal one: if the bounds' bottom is at or
                // above the anchor's top, the value is 1.0. If the bounds start at or below the
                // anchor's bottom, it is 0.
                val yOverlapStart = if (top < anchorBottom) {
                    if (bottom > anchorTop) {
                        if (bounds.height != 0) {
                            ((min(anchorBottom, bottom) + max(anchorTop, top)) / 2 - top).toFloat() / bounds.height
                        } else 0.0f
                    } else 1.0f
                } else 0.0f
                // Both fractions are packed into one value, so readers of the state get the x and
                // y positions together.
                val result = ColorFactory.pack(xOverlapStart, yOverlapStart)
                this.text.value = PackedOffset(result)
            }

            3 -> {
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as ComposerImpl
                // Unless shouldExecute accepts the change flags, the composer skips to the end of
                // this group and nothing is drawn again.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = this.text.value as String?
                    var onValueChange = composerImpl.rememberedValue()
                    // The DEFAULT sentinel means no slot value exists yet. The setter lambda is
                    // therefore created and remembered only once, and later passes reuse the same
                    // instance.
                    if (onValueChange === empty) {
                        onValueChange = { newValue: String -> text.value = newValue }
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    // ChipRow shows the current text and writes edits back into the state. Kind 3
                    // passes the address hint with 5 as the fourth argument and 12782640 and 80 as
                    // the trailing integers.
                    @Suppress("UNCHECKED_CAST")
                    ChipRow(
                        value, onValueChange as (String) -> Unit,
                        HomeSupportKt.stringResource(R.string.servers_address_hint, composer), 5, false, 6, null,
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), composer, 12782640, 80
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            4 -> {
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = this.text.value as String?
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === empty) {
                        onValueChange = { newValue: String -> text.value = newValue }
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    // This matches kind 3 except for the username label, 0 as the fourth argument,
                    // and the trailing integers 12779568 and 88.
                    @Suppress("UNCHECKED_CAST")
                    ChipRow(
                        value, onValueChange as (String) -> Unit,
                        HomeSupportKt.stringResource(R.string.servers_username, composer), 0, false, 6, null,
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), composer, 12779568, 88
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var value = this.text.value as String?
                    var label: String? = null
                    // A null state opens and closes an empty replace group and leaves label null,
                    // so the export-file text is used below.
                    if (value == null) {
                        composerImpl.startReplaceGroup(2124142140)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(2124142141)
                        // "saved" and "failed" map to their own strings. Any other non-null value,
                        // such as "x.json", becomes the label unchanged, inside an empty group
                        // that keeps the group layout the same on every path.
                        if (value == "saved") {
                            value = HashUtils.groupedStringResource(
                                composerImpl, -470488033, R.string.collections_saved_downloads, composer, false
                            )
                        } else if (value != "failed") {
                            composerImpl.startReplaceGroup(-470482067)
                            composerImpl.endGroup(false)
                        } else {
                            value = HashUtils.groupedStringResource(
                                composerImpl, -470484931, R.string.collections_export_failed, composer, false
                            )
                        }
                        label = value
                        composerImpl.endGroup(false)
                    }
                    // Label is null only when the state was null. The else path opens an empty
                    // group so this position holds a group either way.
                    if (label == null) {
                        label = HashUtils.groupedStringResource(
                            composerImpl, -1178394714, R.string.collections_export_file, composer, false
                        )
                    } else {
                        composerImpl.startReplaceGroup(-1178405688)
                        composerImpl.endGroup(false)
                    }
                    // Only the label is set here; the other arguments are passed as zeros, nulls
                    // and false, along with the trailing 131070.
                    Text(
                        label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }

}
