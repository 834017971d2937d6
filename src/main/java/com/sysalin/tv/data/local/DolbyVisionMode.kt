package com.sysalin.tv.data.local

/** How Dolby Vision streams are converted before decoding: the player settings' Dolby Vision handling (DebugMode). */
typealias DolbyVisionMode = DebugMode
