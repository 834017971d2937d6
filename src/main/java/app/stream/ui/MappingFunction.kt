/*
 * Adapts a one-argument callback to an untyped Function1 by casting the input according to a
 * numeric mode before calling it. Modes 0, 1 and 2 call the callback only for its effect and
 * return Unit. Any other mode returns the callback's result cast to Boolean.
 */
package app.stream.ui

import app.player2.GestureNode
import c2.j0_2
import focus.FocusEvent
import gesture.GestureNodeBase
import options.OptionalBuilder

class MappingFunction(val mode: Int, val function: (Any?) -> Any?) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // Text value type
                function(input as String?)
                Unit
            }
            1 -> {
                // Focus type
                val focusEvent = input as FocusEvent
                val isFocused = (focusEvent as j0_2).a()
                function(isFocused)
                Unit
            }
            2 -> {
                // Optional builder type
                function(input as OptionalBuilder)
                Unit
            }
            else -> {
                // Gesture event type
                val gestureNode = input as GestureNodeBase?
                if (gestureNode !is GestureNode) {
                    // A null input also ends up here, because null is not a GestureNode.
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
                val event = gestureNode.event
                function(event) as Boolean
            }
        }
    }
}
