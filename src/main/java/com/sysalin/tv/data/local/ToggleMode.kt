package com.sysalin.tv.data.local

/** A setting that can be off, on, or left to the app. */
enum class ToggleMode { OFF, ON, AUTO }
