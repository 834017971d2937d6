package com.sysalin.tv.domain.model

/** The tiers of a supporting membership. */
enum class MemberTier { SUPPORTER, SUPPORTER_PLUS }
