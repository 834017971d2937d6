package app.data

/**
 * The watch-progress repository under the name that its sync callers use (their log tag is
 * "WatchProgressRepo"; home and the library cast watchProgressRepository to it).
 */
typealias AddonSyncer = app.flow.WatchProgressRepository
