// Stand-in for Compose's Size under the name that app.markup.LazyProvider (kind 2) uses: the one Size stand-in (d2.e_2).
package app.geometry

typealias Offset2 = d2.e_2
