package app.party2

/** Why a party call failed, as the party screens tell it (PartyUtil.parseErrorCode). */
enum class ErrorMessageModel { NotFound, Full, RateLimited, Ended, Unavailable, Removed, Network }
