package app.home

import android.content.Context
import colors.Color2

/** The mean colour of the image at url (as CatalogLoadTracker's probe reads it), or fallback when it cannot be read. */
suspend fun SizeLoader(context: Context, url: String, fallback: Long): Color2 {
    val probe = CatalogLoadTracker.probe(context, FolderHeader(url, url), 5_000)
    return Color2(if (probe.cacheable) probe.value else fallback)
}
