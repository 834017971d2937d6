package app.party2

/**
 * Defaults give a state with no party and busy false.
 */
data class PartyUiState(
    val party: ActiveParty? = null,
    val busy: Boolean = false,
)
