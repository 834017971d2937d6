package app.source

/** The addon whose catalog an item came from; its base URL goes with the item that is opened (HomeScreenLambda 9). */
typealias CatalogSource = com.sysalin.tv.domain.model.Addon
