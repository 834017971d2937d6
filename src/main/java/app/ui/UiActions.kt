package app.ui

/**
 * Click actions picked by kind: 22 installs the addon whose URL the addon manager's field holds, then hides the keyboard
 * and ends the field's editing (the first commit's LambdaDispatcher4 under the name that the addon manager gives it).
 */
typealias UiActions = LambdaDispatcher4
