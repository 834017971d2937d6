/*
 * Streams the response body into the target file on the IO dispatcher, calling onProgress after
 * each chunk, and returns the file once the whole body is written.
 */
package app.update

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a release's APK over HTTP into a file; [onProgress] gets the bytes so far and the whole length (null when unknown). */
class ApkDownloader(private val client: OkHttpClient) {
    suspend fun download(url: String, target: File, onProgress: (Long, Long?) -> Any? = { _, _ -> }): File = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download failed: ${response.code}")
            // A negative content length means none was sent, so total becomes null.
            val total = response.body!!.contentLength().takeIf { it >= 0 }
            // The file is opened only after the status check, so a failed response leaves an
            // existing target file untouched.
            target.outputStream().use { output ->
                val input = response.body!!.byteStream()
                val buffer = ByteArray(8192)
                var downloaded = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    downloaded += read
                    // With a 20000-byte body, the last call reports 20000 bytes.
                    onProgress(downloaded, total)
                }
            }
        }
        target
    }
}
