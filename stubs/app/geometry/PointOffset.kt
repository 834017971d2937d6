// Stand-in for Compose's IntOffset under the app's copied name: the boxed offset that an offset block returns (u3.k_2).
package app.geometry

typealias PointOffset = u3.k_2
