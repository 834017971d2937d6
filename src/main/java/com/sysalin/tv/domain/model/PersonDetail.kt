package com.sysalin.tv.domain.model

/** One person of TMDB: facts and the titles they are known for, split into two credit lists. */
data class PersonDetail(
    val id: Int,
    val name: String,
    val biography: String? = null,
    val birthday: String? = null,
    val deathday: String? = null,
    val placeOfBirth: String? = null,
    val profilePath: String? = null,
    val knownForDepartment: String? = null,
    val primaryCredits: List<MetaPreview> = emptyList(),
    val secondaryCredits: List<MetaPreview> = emptyList(),
)
