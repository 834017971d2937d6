package simkl

/** Simkl's recommendations for the player's post-play screen; none are asked for yet. */
class SimklRelatedService
