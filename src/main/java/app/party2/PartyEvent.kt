package app.party2

/** What happened in the party, shown as a short notice (PartyEventToaster). */
sealed interface PartyEvent

data object PartyEnded : PartyEvent

data object PartyRemoved : PartyEvent

data class PartyControlMode(val hostOnly: Boolean) : PartyEvent
