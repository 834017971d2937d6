package com.sysalin.tv.domain.model

/** Where an episode shuffle starts from. */
enum class ShuffleSurface { HOME, DETAIL }
