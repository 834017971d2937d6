// Stand-in for a size read through a lambda under a copied name (app.ui.LambdaDispatcher2 kind 9 gives a geometry.PackedSize).
package measure

typealias SizeProvider = () -> Any?
