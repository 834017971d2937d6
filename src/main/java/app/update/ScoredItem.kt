package app.update

/** An item ranked by its score (app.sort.SortComparator kind 1 puts the highest first). */
class ScoredItem(@JvmField val score: Int)
