// Stand-in for Compose's Brush under a copied name, joined to the one brush stand-in (e2.v_2).
package graphics

typealias FillBrush = e2.v_2
