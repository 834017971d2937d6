/*
 * Wraps a URL string as one USBRecoveryFlags case; as a data class, two values are equal when
 * their strings match.
 */
package app.ui.settings

data class Url(val url: String) : USBRecoveryFlags
