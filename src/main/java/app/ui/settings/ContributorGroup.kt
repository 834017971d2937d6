package app.ui.settings

/** The groups that the supporters and contributors page lists, one tab each. */
enum class ContributorGroup { Supporters, Sponsors, Contributors }
