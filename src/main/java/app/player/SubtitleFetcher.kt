package app.player

import androidx.compose.foundation.lazy.LazyListState
import com.sysalin.tv.domain.model.Subtitle
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads a subtitle file's text from its URL (an addon's or a sidecar file), with the headers its addon asks for. */
object SubtitleFetcher {
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetch(viewModel: PlayerViewModel?, url: String, lang: String?, headers: Map<String, String>?): String =
        withContext(Dispatchers.IO) {
            val connection = URL(url).openConnection()
            headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
        }

    /** What tells one subtitle from another (two addons may give the same id). */
    fun keyOf(subtitle: Subtitle): String = "${subtitle.id}|${subtitle.url}"
}

/** Brings the list's item at [index] into view. */
suspend fun LazyListState.scrollToIndex(index: Int) = scrollToItem(index)
