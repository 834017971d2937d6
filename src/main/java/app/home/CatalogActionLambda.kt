package app.home

/**
 * The last active media's key: SyncCollector kind 1 keeps it in a state, TrailerPlaybackLambda kind
 * 1 hands it on as the override key; no member of it is read.
 */
class CatalogActionLambda
