package com.sysalin.tv.domain.model

/** The look of the settings screens. */
enum class SettingsUiStyle { CLASSIC, HORIZON, ZEN }
