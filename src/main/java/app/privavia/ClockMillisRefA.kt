/*
 * Wraps the system wall clock as a zero-argument function returning epoch milliseconds.
 */
package app.privavia

object ClockMillisRefA : Function0<Long> by System::currentTimeMillis {
    override fun invoke(): Long = System.currentTimeMillis()
}
