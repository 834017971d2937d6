// Stand-in for kotlinx.serialization's DeserializationStrategy under a copied name (app.ui.CatalogActionLambda kind 3): the served one.
package serial

typealias ReadStrategy = kotlinx.serialization.DeserializationStrategy<Any?>
