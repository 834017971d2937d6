package app.home

/**
 * The text under an action (ActionResult's detail): SyncCollector kind 1 keeps it in a state until its hide flag
 * clears it, TrailerPlaybackLambda kind 1 drops it with the same flag; readers take its text.
 */
class CatalogActionLambda(text: String) : androidx.compose.ui.text.AnnotatedString(text)
