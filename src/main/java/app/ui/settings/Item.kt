package app.ui.settings

/** An entry of a settings list that its focus handler (StateObserver) hands to the list's callback when it gains focus. */
interface Item
