package host

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import navigation.BackDispatcher
import navigation.BackGestureEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import receivers.ReceiverContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiverHostTest {
    private open class Host : ReceiverHost {
        constructor(context: ReceiverContext) : super(context)
        constructor(dispatcher: BackDispatcher) : super(dispatcher)

        var resets = 0
        var stops = 0
        override fun onStopped() { stops++ }
        override fun resolveStart(service: Int): IntArray? = null
        override fun createFilter() = IntentFilter("host.TEST")
        override fun onReset() { resets++ }
        override fun resolveEnd(originStart: Int): IntArray? = null
    }

    @Test
    fun registeredReceiverResetsOnBroadcastUntilUnregistered() {
        val context = RuntimeEnvironment.getApplication()
        val host = Host(ReceiverContext(context))
        host.register()
        host.register() // a second register replaces the first receiver
        context.sendBroadcast(Intent("host.TEST"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, host.resets)
        host.unregisterReceiver()
        context.sendBroadcast(Intent("host.TEST"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, host.resets)
    }

    @Test
    fun backCallbackFollowsTheEnabledToggle() {
        val dispatcher = BackDispatcher()
        val host = Host(dispatcher)
        assertFalse(host.isReady())
        host.setEnabled2(true)
        assertTrue(host.isReady())
        dispatcher.dispatchCancelled()
        assertEquals(1, host.stops)
        dispatcher.dispatchCommitted(BackGestureEvent(1f))
    }
}
