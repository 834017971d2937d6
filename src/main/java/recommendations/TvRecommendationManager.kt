package recommendations

/** Publishes what the user watches to the TV launcher's recommendations. */
class TvRecommendationManager
