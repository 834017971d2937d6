/*
 * A value holding preview pages under integer keys, along with page and item counts and an update
 * time.
 */
package app.data

import com.sysalin.tv.domain.model.MetaPreview

data class TimedCache(
    val pages: Map<Int, List<MetaPreview>>,
    val pageCount: Int,
    val itemCount: Int,
    val updatedAtMs: Long,
)
