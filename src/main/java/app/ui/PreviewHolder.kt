package app.ui

import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview

/** A title shown for a cast member (one of the person's credits): opening it names the title and the member. */
data class PreviewHolder(@JvmField val preview: MetaPreview, @JvmField val member: MetaCastMember)
