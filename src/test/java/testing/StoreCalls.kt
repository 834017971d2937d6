package testing

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs a test's store call on another thread while the main looper runs, for at most 60 seconds. A store's write
 * runs its edit block in its caller's context, for the app's view models the main thread; a test's write to the
 * same store queues behind it, so a blocking call on the main thread could wait for it forever.
 */
fun <T> storeCall(block: suspend CoroutineScope.() -> T): T {
    val call = CoroutineScope(Dispatchers.IO).async(block = block)
    repeat(6000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (call.isCompleted) return runBlocking { call.await() }
        Thread.sleep(10)
    }
    call.cancel()
    throw AssertionError("a store call did not end within 60 s")
}
