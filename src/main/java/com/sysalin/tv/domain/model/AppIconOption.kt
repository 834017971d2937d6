package com.sysalin.tv.domain.model

/** The launcher icons a user can pick. */
enum class AppIconOption(val appIconLabel: String) {
    ORIGINAL("Original"),
    GRAPHITE("Graphite"),
    EMERALD("Emerald"),
    COPPER("Copper"),
    ROSE_GOLD("Rose Gold"),
    ARCTIC_BLUE("Arctic Blue"),
}
