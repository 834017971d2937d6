package app.catalog

/** A source whose catalogs a list offers (app.ui.ContentLambda kind 2): its id keys a catalog's choice as "source:catalog". */
class CatalogSource(val id: String)
