package com.sysalin.tv.domain.model

/** Library list titles as their tabs show them. */
object LibraryListTabLocalizationKt {
    /** The list's own title (the watchlist's is set where the list is made). */
    @JvmStatic
    fun localizedTitle(tab: LibraryListTab, composer: Any?, changed: Int): String = tab.title
}
