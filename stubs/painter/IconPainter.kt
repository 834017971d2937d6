// Stand-in for Compose's Painter under a copied name (settings.MembershipOverviewLambda casts an icon to it):
// the one Painter stand-in, j2.a_2; nothing paints.
package painter

open class IconPainter : j2.a_2()

/** painterResource under a copied name (d7.a_2.N) */
object PainterResources {
    @JvmStatic
    fun painterResource(id: Int, composer: androidx.compose.runtime.Composer?): j2.a_2 = d7.a_2.N(id, composer)
}
