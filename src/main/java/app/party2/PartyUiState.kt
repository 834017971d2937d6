package app.party2

/**
 * Defaults give a state with no party and busy false.
 */
data class PartyUiState(
    val party: ActiveParty? = null,
    val busy: Boolean = false,
    val room: PartyRoom? = null,
)

/** A party's room as app.ui.CatalogActionLambda kind 19 reads it: the media that waits to play. */
data class PartyRoom(val pendingMedia: PartyMedia?)
