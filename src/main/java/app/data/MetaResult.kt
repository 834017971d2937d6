package app.data

/** How a meta lookup across addons ended; [FoundResult] carries the meta. */
sealed class MetaResult
