package com.sysalin.tv.domain.model

/** Where the discover screen is reached from, if at all. */
enum class DiscoverLocation {
    OFF,
    IN_SEARCH,
    IN_SIDEBAR;

    companion object {
        /** The older on/off setting showed discover inside search. */
        fun fromLegacySearchDiscoverEnabled(enabled: Boolean): DiscoverLocation =
            if (enabled) IN_SEARCH else OFF
    }
}
