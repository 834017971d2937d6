package app.collections

/**
 * Where a collections import comes from (CollectionFileItem's layouts, by ordinal): pasted JSON, the
 * exported file or a URL (FetchCollectionUrlLambda).
 */
enum class ImportMode { PASTE, FILE, URL }
