package app.coroutines

import app.home.ActionTarget

/** The list key a continue-watching entry asks for itself, ahead of the one built from its ids. */
object EntryKeyResolver {
    /** No entry holds a key of its own (neither InProgress nor NextUp has one), so the built key is used. */
    fun explicitKey(target: ActionTarget): String? = null
}
