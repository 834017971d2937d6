package app.sync

/** The profile sync's debounce clock: signing out gives the sync manager a fresh one. */
class DebounceTimeProvider
