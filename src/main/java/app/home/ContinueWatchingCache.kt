package app.home

/** The type of ListSortOption's two shared instances, told apart by identity alone. */
interface ContinueWatchingCache
