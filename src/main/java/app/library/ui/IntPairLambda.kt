package app.library.ui

/**
 * Pairs two int values, e.g. the latest values of two combined flows.
 */
internal val toIntPair: suspend (Int, Int) -> Pair<Int, Int> = { first, second -> first to second }
