package com.sysalin.tv.domain.model

/** One comment or review of a title on Trakt. */
data class TraktCommentReview(
    val id: Long,
    val comment: String,
    val authorUsername: String? = null,
    val authorDisplayName: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val likes: Int = 0,
    val rating: Int? = null,
    val review: Boolean = false,
    val hasSpoilerContent: Boolean = false,
)
