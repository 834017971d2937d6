package app.account.ui

import kotlinx.serialization.Serializable

/** Name and color of a profile. */
@Serializable
data class ProfileInfo(
    val name: String,
    val color: String
)
