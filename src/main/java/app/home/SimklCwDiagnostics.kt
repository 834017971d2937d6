package app.home

/** A Simkl continue-watching diagnostic's episode position (SimklCwDisplayDiagnosticRecord's name for it). */
typealias WatchPosition = SimklCwDiagnosticEpisode

/** Which continue-watching entry a diagnostic record is about. */
enum class DisplayKind { IN_PROGRESS, NEXT_UP }

/** Where the shown entry came from: the saved row, or resolved as the row loads ("async", as ContinueWatchingBuilder2 logs it). */
enum class RecordOrigin { CACHE, ASYNC }

/** What the diagnostic found, as ContinueWatchingBuilder2 names its findings. */
enum class DiagnosticFinding { NO_NEXT, RESOLVED_WATCHED_EPISODE, RESOLVED_NOT_AFTER_SEED, RESOLVED_UNWATCHED_EPISODE }
