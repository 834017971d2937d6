/*
 * Supplies the current system wall-clock time in milliseconds as a plain function value.
 */
package app.privavia

internal object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
