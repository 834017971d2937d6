package repository

/** Trakt's related titles for the player's post-play recommendations; none are asked for yet. */
class TraktRelatedService
