package app.cloud

/** The file picked among a cloud item's files, as the library plays it (LazyScreenLambda kind 1). */
typealias CloudFileInfo = cloud.LibraryCloudPlayRequest
