package app.collections

/** Where a collections import comes from: the exported file or a URL (FetchCollectionUrlLambda). */
enum class ImportMode { FILE, URL }
