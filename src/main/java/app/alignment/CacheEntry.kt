package app.alignment

/** What the alignment keeps between searches: a loaded candidate (CandidateLoaded) or an evaluated pair (PairEvaluated). */
internal abstract class CacheEntry
