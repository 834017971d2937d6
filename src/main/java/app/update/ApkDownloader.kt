package app.update

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a release's APK over HTTP into a file. */
class ApkDownloader(private val client: OkHttpClient) {
    suspend fun download(url: String, target: File): File = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download failed: ${response.code}")
            target.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
        target
    }
}
