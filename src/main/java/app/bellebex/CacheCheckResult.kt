package app.bellebex

/** What a stream's cache check gave. */
sealed class CacheCheckResult
