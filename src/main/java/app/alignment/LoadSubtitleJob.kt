/*
 * Factories that turn a url and headers into deferred coroutine tasks calling SubtitleLoader;
 * nothing runs until a task is invoked.
 */
package app.alignment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun loadSubtitle(
    url: String,
    headers: Map<String, String>,
): suspend CoroutineScope.() -> Any? = {
    SubtitleLoader.load(url, headers)
}

internal fun downloadSubtitle(
    url: String,
    headers: Map<String, String>,
): suspend CoroutineScope.() -> Any? = {
    SubtitleLoader.download(url, headers)
}

internal fun downloadSubtitleOnIo(
    url: String,
    headers: Map<String, String>,
): suspend CoroutineScope.() -> Any? = {
    withContext(Dispatchers.IO) {
        // Only this variant moves the download onto the IO dispatcher; the other factories run on
        // the caller's context.
        SubtitleLoader.download(url, headers)
    }
}

/**
 * Typed Unit, so any value that load returns is discarded.
 */
internal fun preloadSubtitle(
    url: String,
    headers: Map<String, String>,
): suspend CoroutineScope.() -> Unit = {
    SubtitleLoader.load(url, headers)
}
