package app.profile.pin

/** The PIN overlay's submit under the name ProfileBackgroundContent builds: SimklCollector variant 2. */
typealias PinVerifyCollector = app.player.SimklCollector
