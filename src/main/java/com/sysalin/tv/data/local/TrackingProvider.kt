package com.sysalin.tv.data.local

/** A service that tracks what was watched. */
enum class TrackingProvider { TRAKT, SIMKL, PRIVAVIA }
