/*
 * Pairs one title's MetaPreview with its ExternalIds.
 */
package app.mediaserver

import com.sysalin.tv.domain.model.MetaPreview
import data.sync.ExternalIds

internal data class ServerTitle(
    val preview: MetaPreview,
    val externalIds: ExternalIds
)
