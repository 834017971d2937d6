package com.sysalin.tv.data.local

/** An account the app signs in to. */
enum class AuthService { SYSALIN, TRAKT }
