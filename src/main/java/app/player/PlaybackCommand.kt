package app.player

/**
 * What the player does when it first becomes ready (ColdStartPrime, TunneledFirstReady, an
 * internal track to select). Its kinds extend it.
 */
abstract class PlaybackCommand
