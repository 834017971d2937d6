package app.ui

import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Video

// The detail screen's events that DetailEventHandler sends to MetaDetailsViewModel.onEvent, each
// with the payload its branch hands on.

/** Kind 1: an episode to play. */
data class CombineTransformerTwo(val video: Video)

/** Kind 4: an episode. */
data class CallCancelHandler(val video: Video)

/** Kind 7: a trailer. */
data class NullableFilterMapper(val trailer: MetaTrailer)

/** Kind 9: an episode picked for its comments. */
data class ProfileSyncer(val video: Video)

/** The last kind: a text. */
data class ProfileDataStoreFactory(val value: String)
