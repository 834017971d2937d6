package com.sysalin.tv.domain.model

/** How many settings and controls the app shows. */
enum class ExperienceMode { ESSENTIAL, ADVANCED }
