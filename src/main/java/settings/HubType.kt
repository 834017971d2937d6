package settings

/** The integrations section's pages: the hub's overview, then each integration's own page. */
enum class HubType { Hub, AnimeSkip, Bellebex, PrivaVia, Tmdb }
