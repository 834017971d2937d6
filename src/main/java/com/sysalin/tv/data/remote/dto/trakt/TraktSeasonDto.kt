/*
 * Holds one Trakt season: its number and its episodes, both optional.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktSeasonDto(
    val number: Int? = null,
    val episodes: List<TraktEpisodeDto>? = null,
)
