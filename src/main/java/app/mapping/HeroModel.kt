package app.mapping

import com.sysalin.tv.domain.model.MetaPreview

/** The hero's model: the titles that it pages through, as the grid's hero entry holds them. */
fun toHeroModel(items: List<MetaPreview>): app.sort.ImageRequest = app.sort.ImageRequest(items)
