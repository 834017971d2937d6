/*
 * Event holding the chosen CommentsMode; toString reports it as OnCommentsModeSelected.
 */
package app.ui

data class CommentsModeSelectedEvent(
    val mode: CommentsMode,
) : ComposableActions() {
    override fun toString(): String = "OnCommentsModeSelected(mode=$mode)"
}
