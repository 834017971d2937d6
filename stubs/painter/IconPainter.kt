// Stand-in for Compose's Painter under a copied name (settings.MembershipOverviewLambda casts an icon to it):
// the one Painter stand-in, j2.a_2; nothing paints.
package painter

open class IconPainter : j2.a_2()
