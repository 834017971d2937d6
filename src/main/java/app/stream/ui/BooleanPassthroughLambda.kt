/*
 * Suspend function that returns its Boolean argument unchanged.
 */
package app.stream.ui

class BooleanPassthroughLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean = value
}
