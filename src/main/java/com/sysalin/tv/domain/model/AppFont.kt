package com.sysalin.tv.domain.model

/** The font the app's text is set in, with the name its setting shows. */
enum class AppFont(val displayName: String) { INTER("Inter"), DM_SANS("DM Sans"), OPEN_SANS("Open Sans") }
