package com.sysalin.tv.domain.model

/** Whether streams with a feature (Dolby Vision, HDR) are kept, dropped or required. */
enum class BellebexStreamFeatureFilter { ANY, EXCLUDE, ONLY }
