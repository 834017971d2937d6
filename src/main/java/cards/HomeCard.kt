package cards

/** A card of a home row: a title's ([app.home.ContentCard]), an action's, or a spacer. */
interface HomeCard
