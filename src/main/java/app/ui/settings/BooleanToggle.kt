package app.ui.settings

/** A switch of a ratings source or content filter (IMDb, Letterboxd, MAL, audience ...), handed to its settings' onEvent. */
abstract class BooleanToggle
