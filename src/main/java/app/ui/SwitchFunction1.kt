/*
 * Adapts a no-argument callback into a one-argument function whose tag decides how the argument
 * gates or uses the callback. Most focus tags cast the argument to a focus status and run the
 * callback only while it is focused. Tags 4 and 5 turn the callback's result into layer alpha.
 * Several event tags cast the argument and then always run the callback. Tag 17 installs semantics
 * actions, and every unknown tag returns the callback's result as a PointOffset.
 */
package app.ui

import app.common.TaggedFunction
import app.events.ErrorEvent
import app.focus.FocusStatus
import app.focus.FocusStatusValue
import app.geometry.PointOffset
import app.graphics.LayerProperties
import app.home.CallbackSwitchFunction
import app.input.KeyboardActionReceiver
import app.semantics.LabeledAction
import app.semantics.SemanticsActionKeys
import app.semantics.SemanticsReceiver
import app.units.ScreenDensity
import coil3.compose.AsyncImagePainter.State.Error

/**
 * callback is shared by every branch, and most branches discard its result and return Unit.
 */
class SwitchFunction1(
    val callback: () -> Any?,
    val tag: Int
) : (Any?) -> Any? {
    /**
     * Each cast runs before callback, so a target of the wrong type throws ClassCastException and
     * the callback never runs.
     */
    override fun invoke(target: Any?): Any? =
        when (tag) {
            0 -> {
                val state = target as FocusStatus
                // The status must also be a FocusStatusValue. The callback runs only while
                // focused, and its result is dropped.
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            1 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            2 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            3 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            4 -> {
                val scope = target as LayerProperties
                // The callback must return a Boolean: true gives alpha 0f and false gives alpha
                // 1f.
                scope.setCompositingStrategy(1)
                scope.setAlpha(if (callback() as Boolean) 0f else 1f)
                Unit
            }
            5 -> {
                val scope = target as LayerProperties
                // Any Number result is accepted and converted, so an Int 1 becomes alpha 1f.
                scope.setAlpha((callback() as Number).toFloat())
                Unit
            }
            6 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            7 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            8 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            9 -> {
                val event = target as ErrorEvent
                callback()
                Unit
            }
            // This branch never reads target, so null is fine, and it returns the callback's
            // result unchanged.
            10 -> callback()
            11 -> {
                // The cast is to a nullable type, so a null cause still runs the callback.
                val cause = target as Throwable?
                callback()
                Unit
            }
            12 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            13 -> {
                val event = target as KeyboardActionReceiver
                callback()
                Unit
            }
            14 -> {
                val event = target as KeyboardActionReceiver
                callback()
                Unit
            }
            15 -> {
                val state = target as FocusStatus
                if ((state as FocusStatusValue).isFocused()) callback()
                Unit
            }
            16 -> {
                // The target must be an error state from Coil's AsyncImagePainter.
                val event = target as Error
                callback()
                Unit
            }
            17 -> {
                val scope = target as SemanticsReceiver
                // Both actions have null labels. Only the primary action wraps callback, through
                // CallbackSwitchFunction with tag 25, while the secondary action's
                // TaggedFunction(25) never receives callback.
                scope.set(SemanticsActionKeys.primaryAction, LabeledAction(null, CallbackSwitchFunction(callback, 25)))
                scope.set(SemanticsActionKeys.secondaryAction, LabeledAction(null, TaggedFunction(25)))
                Unit
            }
            else -> {
                // The density is only cast and never read, and a callback result that is not a
                // PointOffset throws ClassCastException.
                val event = target as ScreenDensity
                callback() as PointOffset
            }
        }
}
