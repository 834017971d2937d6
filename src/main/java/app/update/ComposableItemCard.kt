package app.update

/** The feed has no release on the selected channel: the check reports the latest-version message. */
class ComposableItemCard : Exception()
