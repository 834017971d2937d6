package bellebex

/** Resolves a debrid (Bellebex) link of a stream to a direct URL. */
class DirectBellebexResolver

/** Prepares a debrid (Bellebex) stream before playback. */
class DirectBellebexStreamPreparer
