package trakt

/** Where the Trakt sign-in stands. */
enum class TraktAuthStatus { DISCONNECTED, AWAITING_APPROVAL, CONNECTED }
