package dialog

/** A choice a confirm dialog holds until it is confirmed (app.ui.CatalogActionLambda kind 10). */
class DialogChoice(val value: Any?)
