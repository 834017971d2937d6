package app.ui.settings

/** A tracking service's row in the tracking accounts card: its status, a detail line and the status colour. */
data class TrackingProviderState(val statusText: String, val detailText: String?, val statusColor: Long)
