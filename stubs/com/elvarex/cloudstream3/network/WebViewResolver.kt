// Stand-in for the extension library's network helpers under their copied names: a cookie's header part and the
// WebView resolver's request checks (a media file, a blocked ad or tracker, a captcha page).
package com.elvarex.cloudstream3.network

fun cookieHeaderPart(entry: Map.Entry<*, *>): String = "${entry.key}=${entry.value}"

object WebViewResolver {
    @JvmStatic fun isMediaRequest(request: okhttp3.Request): Boolean =
        request.url.encodedPath.substringAfterLast('.', "").lowercase() in setOf("m3u8", "mp4", "mkv", "webm", "mpd")
    @JvmStatic fun isBlockedRequest(request: okhttp3.Request): Boolean =
        listOf("ads", "analytics", "tracker").any { request.url.host.contains(it) }
    @JvmStatic fun isCaptchaRequest(request: okhttp3.Request): Boolean =
        request.url.toString().let { it.contains("captcha") || it.contains("challenge") }
}
