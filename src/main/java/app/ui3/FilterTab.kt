package app.ui3

/** The loaded result that a LoadState holds once ready. */
open class FilterTab
