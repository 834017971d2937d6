package app.privavia

/**
 * State update that discards the current state and starts from a fresh one holding [content].
 */
fun freshStateWith(content: PrivaViaContent): (PrivaViaState) -> PrivaViaState = { PrivaViaState(content) }

/**
 * State update that keeps the current state and replaces only its first property with [content].
 */
fun stateWith(content: PrivaViaContent): (PrivaViaState) -> PrivaViaState = { it.copy(content) }
