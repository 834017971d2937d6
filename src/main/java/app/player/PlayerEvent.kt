package app.player

/** A user action on the player screen (OnSelectAudioTrack, OnSetAudioDelayMs ...), handed to PlayerHost.dispatch. */
abstract class PlayerEvent
