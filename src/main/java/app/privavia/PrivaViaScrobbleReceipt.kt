/*
 * Immutable value that groups a mutation target, an AddonInstallRequest action, a progress value,
 * a timestamp string and an optional playback id.
 */
package app.privavia

import data.sync.AddonInstallRequest

public data class PrivaViaScrobbleReceipt(
    public val target: PrivaViaMutationTarget,
    public val action: AddonInstallRequest,
    public val progress: Float,
    public val timestamp: String,
    public val playbackId: Long?
)
