package app.text

/**
 * A text pattern that app.ui.ToggleAction's kind 17 loads before it marks its state and acts; nothing there
 * matches with it, and no source tells what it matches, so it holds the plainest pattern: a run of white space.
 */
object TextPatterns {
    val pattern = Regex("\\s+")
}
