package app.motion

/** An animated focus progress (0 unfocused to 1 focused), read from its state as compiled code reads a `by` delegate. */
fun focusProgress(state: h1.e3_2<*>): Float = (state.value as Number).toFloat()
