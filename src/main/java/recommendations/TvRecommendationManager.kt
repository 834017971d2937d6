package recommendations

/** The player's name for the launcher's Watch Next row (SeldaRia's tvRecommendationManager is the same service). */
typealias TvRecommendationManager = app.recommendations.ProgressSyncService
