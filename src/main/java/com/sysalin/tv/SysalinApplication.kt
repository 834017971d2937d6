package com.sysalin.tv

import android.content.Context
import app.di.CacheConfigFactory
import app.di.SingletonComponentImpl
import app.di.SingletonProvider
import app.di.SysalinApplicationBase
import coil3.ImageLoader
import coil3.ImageLoaderFactory
import coil3.RealImageLoader
import coil3.memory.MemoryCache
import app.mediaserver.ServerMatcher
import app.mediaserver.WatchStateSync
import app.ui.MultiTaskLambda
import com.sysalin.tv.data.local.BooleanKeys
import com.sysalin.tv.data.local.LocalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import seldaria.SeldaRia

/**
 * The application. SysalinApplicationBase fills its fields from the DI graph in onCreate; then it
 * takes the language picked for the app and starts what runs for the whole process: media-server watch-state sync, the server index warm-up (again whenever
 * the connections change, MultiTaskLambda kind 8)
 * and the launcher channel's reconcile from the cached continue-watching rows.
 */
class SysalinApplication : SysalinApplicationBase(), ImageLoaderFactory {
    lateinit var seldaRia: SeldaRia
    lateinit var booleanKeys: BooleanKeys
    lateinit var localSettings: LocalSettings
    lateinit var watchStateSync: WatchStateSync
    lateinit var serverMatcher: ServerMatcher

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // The language picked for the app (kept under "app_locale" by app.ui.ScreenLambda kind 18) holds from the start.
        getSharedPreferences("app_locale", 0).getString("locale_tag", null)?.let { app.locale.AppLocale.currentTag = it }
        watchStateSync.startSync()
        scope.launch(block = MultiTaskLambda(8, serverMatcher))
        scope.launch { runCatching { seldaRia.reconcile(null) } }
    }

    /**
     * The process's image loader: its memory cache sized by the device (CacheConfigFactory kind 0), its fetcher over the
     * graph's HTTP client, made on first use, and the disk cache (SingletonProvider kind 1, CacheConfigFactory kind 1).
     */
    @Suppress("UNCHECKED_CAST")
    override fun newImageLoader(context: Context): ImageLoader = RealImageLoader(CacheConfigFactory(this, context, 0) as () -> MemoryCache?,
        listOf(CacheConfigFactory(SingletonProvider(this, 1), lazy { (b() as SingletonComponentImpl).okHttpClientProvider.get() }, 1)()))

    companion object {
        /** Cookies that the app's HTTP clients share, per host, for the process. */
        @JvmField
        val cookieJar: CookieJar = object : CookieJar {
            private val cookies = HashMap<String, List<Cookie>>()

            @Synchronized
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                this.cookies[url.host] = this.cookies[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name } } + cookies
            }

            @Synchronized
            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                cookies[url.host].orEmpty().filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }
        }

        @JvmField
        val logger = AppLogger()
    }
}
