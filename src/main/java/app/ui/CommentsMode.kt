package app.ui

/** Whose Trakt comments the detail screen shows: the title's, or one episode's. */
enum class CommentsMode { TITLE, EPISODE }
