/*
 * Carries four required app fields, each mapped to a JSON key of the same name, with a
 * Moshi-generated adapter.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueAppDto(
    @Json(name = "applicationId") val applicationId: String,
    @Json(name = "versionName") val versionName: String,
    @Json(name = "versionCode") val versionCode: Long,
    @Json(name = "debugBuild") val debugBuild: Boolean
)
