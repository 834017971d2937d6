package app.player

/** An Int handed to a player panel's callback in a box of its own (CallbackAdapter kind 22). */
@JvmInline
value class IntValue(val value: Int)
