package seldaria

/**
 * What a channel reconcile reads from the settings: the continue-watching age limit in days (0:
 * none), the dismissed next-up keys and whether original artwork is preferred.
 */
class AuthResponse(val days: Int, val ids: Set<String>, val preferOriginal: Boolean)
