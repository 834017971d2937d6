package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A title's status in a Simkl list (com.sysalin.tv.data.simkl.SimklListStatus), by its wire name. */
@Serializable @SerialName("com.sysalin.tv.data.simkl.SimklListStatus")
enum class PlaybackRepository {
    @SerialName("watching") WATCHING,
    @SerialName("plantowatch") PLAN_TO_WATCH,
    @SerialName("hold") HOLD,
    @SerialName("completed") COMPLETED,
    @SerialName("dropped") DROPPED,
}
