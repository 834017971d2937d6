/*
 * Invoking it runs the branch picked by kind, and the scope argument is not used. Kinds 0 and 1
 * return Unit and any other kind returns a list of strings, so callers must know which kind they
 * created. The URL branch makes three blocking requests in order, and each request needs text
 * found in the previous response.
 */
package app.mediaserver

import android.content.Context
import android.widget.Toast
import androidx.media3.datasource.cache.SimpleCache
import app.R
import app.player.CacheFileFilter
import app.player.CacheHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Background action picked by [kind]: watched-failure toast, cache cleanup, or fast.com test URL lookup.
 */
class SpeedTestLambda(
    private val context: Context,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
          0 -> {
            Toast.makeText(
                context,
                context.getString(R.string.servers_watched_failed),
                Toast.LENGTH_SHORT,
            ).show()
            return Unit
          }
          1 -> {
            // If listFiles returns null, nothing is deleted. Each matching file is first removed
            // through SimpleCache with its database provider, and the file tree is deleted
            // directly only if that call throws.
            context.cacheDir.listFiles(CacheFileFilter())?.forEach { file ->
                runCatching { SimpleCache.delete(file, CacheHolder.instance.databaseProvider(context)) }
                    .onFailure { file.deleteRecursively() }
            }
            return Unit
          }
          else -> {
            // 1. Get fast.com script path
            val fastConn = java.net.URL("https://fast.com").openConnection()
                as java.net.HttpURLConnection
            fastConn.connectTimeout = 10000
            fastConn.readTimeout = 15000
            fastConn.setRequestProperty("User-Agent", "Mozilla/5.0")
            // disconnect runs in finally, so the connection is released even when reading fails,
            // while the exception still propagates out of invoke.
            val html = try {
                fastConn.inputStream.bufferedReader().use { it.readText() }
            } finally {
                fastConn.disconnect()
            }

            val scriptMatch = Regex("<script src=\"(/app[^\"]+\\.js)\"").find(html)
            val scriptPath = scriptMatch?.groupValues?.get(1)
                ?: throw Exception(context.getString(R.string.network_fast_error_script_path_missing))

            // 2. Extract token from script
            val jsConn = java.net.URL("https://fast.com$scriptPath")
                .openConnection() as java.net.HttpURLConnection
            jsConn.connectTimeout = 10000
            jsConn.readTimeout = 30000
            jsConn.setRequestProperty("User-Agent", "Mozilla/5.0")
            val js = try {
                jsConn.inputStream.bufferedReader().use { it.readText() }
            } finally {
                jsConn.disconnect()
            }

            // The first token:"..." literal in the script is inserted into the API query as is,
            // without URL encoding.
            val tokenMatch = Regex("token:\"([^\"]+)\"").find(js)
            val token = tokenMatch?.groupValues?.get(1)
                ?: throw Exception(context.getString(R.string.network_fast_error_token_missing))

            // 3. Get server URLs
            val urlConn = java.net.URL(
                "https://api.fast.com/netflix/speedtest/v2?https=true&token=$token&urlCount=15"
            ).openConnection() as java.net.HttpURLConnection
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 10000
            urlConn.setRequestProperty("User-Agent", "Mozilla/5.0")
            val jsonText = try {
                urlConn.inputStream.bufferedReader().use { it.readText() }
            } finally {
                urlConn.disconnect()
            }

            val json = ze.c_2(jsonText)
            val targets = json.f("targets")
            val urls = mutableListOf<String>()
            // Each index below targets.c.size adds one string to urls, and the query asked for
            // urlCount=15.
            for (i in 0 until targets.c.size) {
                urls.add(targets.b(i).g("url"))
            }
            return urls
          }
        }
    }
}
