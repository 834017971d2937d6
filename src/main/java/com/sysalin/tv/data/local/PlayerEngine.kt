package com.sysalin.tv.data.local

/** The engine of the internal player; AUTO lets the app choose per stream. */
enum class PlayerEngine { AUTO, EXOPLAYER, MVP_PLAYER }
