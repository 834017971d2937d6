// Stand-in for Compose's Offset under the name app.ui.ProxyCollector uses: the one Offset stand-in (d2.b_2).
package geometry

typealias PackedPoint = d2.b_2
