package com.sysalin.tv.domain.model

/** What one sort criterion compares. */
enum class BellebexStreamSortKey { RESOLUTION, QUALITY, VISUAL_TAG, AUDIO_TAG, AUDIO_CHANNEL, ENCODE, SIZE, LANGUAGE, RELEASE_GROUP }
