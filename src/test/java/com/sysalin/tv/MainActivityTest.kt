package com.sysalin.tv

import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.home.HomeViewModel
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun theActivityIsFilledFromTheGraphAndMakesItsViewModelsThroughIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val graph = activity.application.let { (it as SysalinApplication).b() } as SingletonComponentImpl
        assertSame(graph.syncRepositoryProvider.get(), activity.syncRepository())
        assertSame(graph.watchPartyManagerProvider.get(), activity.watchPartyManager)
        // A view model keyed in the view-model component comes from its provider, one per store key.
        val provider = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        val home = provider.get("home", HomeViewModel::class.java)
        assertSame(home, provider.get("home", HomeViewModel::class.java))
        assertNotSame(home, provider.get("other", HomeViewModel::class.java))
    }
}
