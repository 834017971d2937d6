/*
 * Exposes SystemClock.elapsedRealtime, milliseconds since boot, as a zero-argument function value.
 */
package app.mediaserver

import android.os.SystemClock

object ElapsedRealtimeFunction : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
