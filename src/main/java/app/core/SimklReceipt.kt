package app.core

import data.sync.StreamInfo

/** What a Simkl sync call changed, to apply to the library kept on the device (applyReceipt). */
data class SimklReceipt(val payload: SimklReceiptPayload)

sealed interface SimklReceiptPayload

/** Titles and episodes taken out of the watched history. */
data class ContinueWatchingCache(val streams: List<StreamInfo>) : SimklReceiptPayload

/** Titles added to a list, with the status and ids that Simkl answered. */
data class LibraryUiState2(val items: List<SimklResolvedListMutation>) : SimklReceiptPayload

/** Titles and episodes added to the watched history. */
data class BellebexToggleAction(val entries: List<SimklResolvedHistoryMutation>) : SimklReceiptPayload
