package com.sysalin.tv.domain.model

/** Who may see a personal list; apiValue is the name the list service uses. */
enum class LibraryListPrivacy(val apiValue: String) {
    PRIVATE("private"),
    FRIENDS("friends"),
    PUBLIC("public"),
}
