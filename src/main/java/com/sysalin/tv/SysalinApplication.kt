package com.sysalin.tv

import app.di.SysalinApplicationBase
import app.mediaserver.ServerMatcher
import app.mediaserver.WatchStateSync
import com.sysalin.tv.data.local.BooleanKeys
import com.sysalin.tv.data.local.LocalSettings
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import seldaria.SeldaRia

/**
 * The application: SysalinApplicationBase fills these fields from the DI graph in onCreate; then
 * the media-server watch-state import and the server index warm-up start, which nothing else
 * starts.
 */
class SysalinApplication : SysalinApplicationBase() {
    lateinit var seldaRia: SeldaRia
    lateinit var booleanKeys: BooleanKeys
    lateinit var localSettings: LocalSettings
    lateinit var watchStateSync: WatchStateSync
    lateinit var serverMatcher: ServerMatcher

    override fun onCreate() {
        super.onCreate()
        watchStateSync.startSync()
        serverMatcher.warmUp()
    }

    companion object {
        /** Cookies kept in memory for the process, shared by the player's HTTP clients. */
        @JvmField
        val cookieJar: CookieJar = object : CookieJar {
            private val cookies = ArrayList<Cookie>()

            @Synchronized
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
                this.cookies.addAll(cookies)
            }

            @Synchronized
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                val now = System.currentTimeMillis()
                cookies.removeAll { it.expiresAt < now }
                return cookies.filter { it.matches(url) }
            }
        }
    }
}
