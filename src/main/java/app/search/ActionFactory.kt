/*
 * Produces one of several unrelated results each time it is called with no arguments, chosen by
 * the integer kind fixed at construction. Kind 0 returns a speech-recognition intent. Kinds 1 to 3
 * open a fixed web page and always return Unit, even when the launch fails. Kind 4 derives a byte
 * size from the app's memory class, and any other kind passes a 50 MB size and a badge_cache path
 * under the app cache directory to m6.h_2.
 */
package app.search

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.speech.RecognizerIntent
import kotlin.coroutines.EmptyCoroutineContext
import okio.FileSystem
import okio.Path.Companion.toPath

internal class ActionFactory(
    private val context: Context,
    private val kind: Int,
) : () -> Any? {
    /**
     * The return type is Any? because the kinds return unrelated types, so each caller has to cast
     * the result to what its kind gives.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
                    // Asks for a single free-form transcription with no partial results, and the
                    // calling package names this app to the recognizer.
                    putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                    putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
                }

            1 -> {
                // runCatching absorbs any exception from startActivity, such as no app being able
                // to handle the link, so the failure is dropped silently.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/privacy-policy"))
                    )
                }
                // Returning Unit explicitly makes the branch yield Unit rather than the Result
                // from runCatching.
                Unit
            }

            2 -> {
                runCatching {
                    val url = "https://media-app.example/support".takeIf { it.isNotBlank() }
                    checkNotNull(url) {
                        "SUPPORT_URL is missing. Set it in local.properties or local.dev.properties."
                    }
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                }
                Unit
            }

            3 -> {
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://simkl.com"))
                    )
                }
                Unit
            }

            4 -> {
                val applicationContext = context.applicationContext
                val weakCache = ce.c0_2(7, 0.toByte())
                // Falls back to 256 MB when the memory class can't be read.
                var memoryClassMb = 256
                try {
                    // If the service is missing, the !! throws inside the try, the catch below
                    // swallows it, and the 256 MB fallback is kept.
                    val manager = applicationContext.getSystemService(ActivityManager::class.java)!!
                    memoryClassMb =
                        if ((applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                            manager.largeMemoryClass
                        } else {
                            manager.memoryClass
                        }
                } catch (_: Exception) {
                }
                // Takes 5% of the memory class in bytes. With the 256 MB fallback, 256 × 1048576 =
                // 268435456 bytes, times 0.05 is 13421772.8, which toLong truncates to 13421772.
                t6.c_2(t6.f_2((0.05 * (memoryClassMb * 1048576L)).toLong(), weakCache), weakCache)
            }

            else ->
                m6.h_2(
                    50L * 1024 * 1024,
                    context.applicationContext.cacheDir
                        .resolve("badge_cache")
                        .toString()
                        .toPath(),
                    FileSystem.SYSTEM,
                    EmptyCoroutineContext,
                )
        }
}
