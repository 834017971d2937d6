package com.sysalin.tv

import app.di.SingletonComponentImpl
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theApplicationFillsItsFieldsFromTheGraph() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        assertTrue(app.injected)
        val graph = app.b() as SingletonComponentImpl
        assertSame(graph.seldaRiaProvider.get(), app.seldaRia)
        assertSame(graph.watchStateSyncProvider.get(), app.watchStateSync)
        assertSame(graph.serverMatcherProvider.get(), app.serverMatcher)
        assertSame(graph.booleanKeysProvider.get(), app.booleanKeys)
        assertSame(graph.localSettingsProvider.get(), app.localSettings)
    }
}
