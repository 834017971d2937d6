package app.di

/** One section of the sidebar: its route key, label, and a drawable resource or vector icon. */
data class SidebarItem(
    val key: String,
    val label: String,
    val iconRes: Int? = null,
    val icon: k2.e_2? = null,
)
