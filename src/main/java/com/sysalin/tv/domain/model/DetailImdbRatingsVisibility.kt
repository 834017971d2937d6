package com.sysalin.tv.domain.model

/** Whether the detail screen shows IMDb ratings. */
enum class DetailImdbRatingsVisibility { SHOW, HIDDEN }
