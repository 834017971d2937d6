/*
 * Bundles an overlay action's label, enabled flag and click callback.
 */
package app.ui

data class EpisodeOverlayAction(
    val label: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
)
