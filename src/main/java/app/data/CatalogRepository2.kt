package app.data

/** The skip intro repository under the name that StreamResolveLambda resolves the player's skip segments through. */
typealias CatalogRepository2 = repository.SkipIntroRepository
