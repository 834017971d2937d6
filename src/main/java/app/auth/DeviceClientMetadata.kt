/*
 * Holds a device's name and platform as a plain immutable pair of strings.
 */
package app.auth

data class DeviceClientMetadata(
    val deviceName: String,
    val platform: String,
)
