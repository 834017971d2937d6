package app.home

import com.sysalin.tv.domain.model.MetaPreview

/** The hero entry at the top of home's row list, with the items it pages through. */
data class HeroRow(val items: List<MetaPreview>) : HomeRow()
