package com.sysalin.tv.domain.model

/** Who may see a personal list; apiValue is the name the list service uses (and, capitalized, its button's label: app.ui.UiContentRenderer kind 4). */
enum class LibraryListPrivacy(val apiValue: String) {
    PRIVATE("private"),
    FRIENDS("friends"),
    PUBLIC("public");
}
