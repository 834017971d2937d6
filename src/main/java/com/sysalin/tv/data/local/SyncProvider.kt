package com.sysalin.tv.data.local

/** A service that library and progress are synced with. */
enum class SyncProvider { TRAKT, SIMKL }
