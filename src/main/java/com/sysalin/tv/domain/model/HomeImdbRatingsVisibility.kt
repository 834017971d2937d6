package com.sysalin.tv.domain.model

/** Where the home screen shows IMDb ratings. */
enum class HomeImdbRatingsVisibility { SHOW_ALL, HERO_ONLY, HIDDEN }
