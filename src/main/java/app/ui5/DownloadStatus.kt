package app.ui5

/** Where a source's load stands: its chip shows it loading, done or failed. */
enum class DownloadStatus { LOADING, SUCCESS, ERROR }
