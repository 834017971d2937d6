package app.ui

/** An event of the detail screen, handed to [MetaDetailsViewModel.onEvent]. */
abstract class ComposableActions
