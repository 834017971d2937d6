// Stand-in for Compose's LazyGridItemScope under the copied name that app/ui/UiContentLambda casts to (h0.l).
package grid

typealias LazyGridItemScope = h0.l
