package com.sysalin.tv.domain.model

/** The font the app's text is set in. */
enum class AppFont { INTER, DM_SANS, OPEN_SANS }
