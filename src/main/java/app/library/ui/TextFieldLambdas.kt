package app.library.ui

/**
 * A text field's focus (kinds 1, 2 and 5 of the library's fields, LibraryTabContentLambda): the first commit's
 * KeyboardDismissAction, built as (keyboard controller, the field's editing state, kind): a field that loses the focus
 * while it edits stops editing and the keyboard goes.
 */
internal typealias KeyboardFocusLambda = KeyboardDismissAction

/**
 * A text field's Done (LibraryTabContentLambda's search field, kind 0, and its label fields, kind 1): the first commit's
 * KeyboardActionHandler, built as (keyboard controller, the next field's requester, the field's editing state, kind): the
 * field stops editing, the keyboard goes and the next field takes the focus.
 */
internal typealias ImeDoneLambda = KeyboardActionHandler
