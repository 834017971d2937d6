/*
 * Holds optional audio and subtitle choices, both null by default.
 */
package app.player

data class TrackPreference(val audio: Track? = null, val subtitle: BaseItem? = null)
