package details

/**
 * A recommended title's details as its panel (app.app.party.AnimatedContentLambda2's last kind) shows them: the post-play
 * screen's recommendation under the name that the panel imports.
 */
typealias Recommendation = app.player.PostPlayRecommendation
