// Stand-in for Compose's requirement failure under a copied name: checks.Preconditions.
package app.support

typealias Preconditions = checks.Preconditions
