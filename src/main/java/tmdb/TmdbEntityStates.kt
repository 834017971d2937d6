package tmdb

/** A company's or network's TMDB page under the names that app/ui/UiContentLambda kind 13 reads it by. */
typealias TmdbEntityViewModel = app.catalog.RailViewModel
typealias TmdbEntityState = app.catalog.CatalogResult
typealias TmdbEntityLoaded = app.catalog.SuccessResult
typealias TmdbEntityFailed = app.catalog.ErrorResult
