/*
 * Suspending Boolean function that returns its argument unchanged, whatever its kind value.
 */
package app.ui

class BoolPassthroughLambda(val kind: Int) : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return when (kind) {
            0 -> value
            else -> value
        }
    }
}
