package com.sysalin.tv.domain.model

/** The colour themes; CUSTOM takes its colours from CustomThemeColors. */
enum class AppTheme {
    WHITE, GOLD, ROSE_GOLD, JADE, GRAPHITE, ARCTIC_BLUE, VIOLET, ROSE, OCEAN, EMERALD, CRIMSON, AMBER, CUSTOM
}
