package com.sysalin.tv.data.local

/** How a threshold value is shown. */
enum class ValueDisplayFormat { PERCENTAGE, TIME }
