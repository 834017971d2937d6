package com.sysalin.tv.domain.model

/** The backdrop behind the episode options overlay. */
enum class EpisodeOptionsOverlayStyle { NONE, BLUR, ARTWORK }
