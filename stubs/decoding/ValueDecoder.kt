// Stand-in for kotlinx.serialization's Decoder under a copied name (app.ui.CatalogActionLambda kind 3): the served one.
package decoding

typealias ValueDecoder = kotlinx.serialization.encoding.Decoder
