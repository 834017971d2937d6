package com.sysalin.tv.domain.model

/** Where the library comes from. */
enum class LibrarySourceMode { LOCAL, TRAKT, SIMKL, PRIVAVIA }
