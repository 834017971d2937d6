package com.sysalin.tv.domain.model

/** How a continue-watching card looks. */
enum class ContinueWatchingCardStyle { CARD, WIDE, POSTER }
