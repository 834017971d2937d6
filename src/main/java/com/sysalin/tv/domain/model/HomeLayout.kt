package com.sysalin.tv.domain.model

/** The layout of the home screen. */
enum class HomeLayout { MODERN, GRID, CLASSIC }
