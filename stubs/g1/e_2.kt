// Stand-in for Material 3's light colour tokens under their shortened names (g1.e_2), which app.coroutines.DefaultProvider
// kind 9 builds the default colour scheme from, in the scheme's order. The stand-in scheme (e1.v_2) keeps only onSurface
// (r) and outlineVariant (y): those give its colours; the others are the unspecified colour (e2.z_2.l).
package g1

import e1.v_2

object e_2 {
    @JvmStatic fun z(): Long = e2.z_2.l
    @JvmStatic fun j(): Long = e2.z_2.l
    @JvmStatic fun A(): Long = e2.z_2.l
    @JvmStatic fun k(): Long = e2.z_2.l
    @JvmStatic fun e(): Long = e2.z_2.l
    @JvmStatic fun E(): Long = e2.z_2.l
    @JvmStatic fun n(): Long = e2.z_2.l
    @JvmStatic fun F(): Long = e2.z_2.l
    @JvmStatic fun o(): Long = e2.z_2.l
    @JvmStatic fun R(): Long = e2.z_2.l
    @JvmStatic fun t(): Long = e2.z_2.l
    @JvmStatic fun S(): Long = e2.z_2.l
    @JvmStatic fun u(): Long = e2.z_2.l
    @JvmStatic fun a(): Long = e2.z_2.l
    @JvmStatic fun g(): Long = e2.z_2.l
    @JvmStatic fun I(): Long = e2.z_2.l
    @JvmStatic fun r(): Long = v_2().o
    @JvmStatic fun Q(): Long = e2.z_2.l
    @JvmStatic fun s(): Long = e2.z_2.l
    @JvmStatic fun f(): Long = e2.z_2.l
    @JvmStatic fun d(): Long = e2.z_2.l
    @JvmStatic fun b(): Long = e2.z_2.l
    @JvmStatic fun h(): Long = e2.z_2.l
    @JvmStatic fun c(): Long = e2.z_2.l
    @JvmStatic fun i(): Long = e2.z_2.l
    @JvmStatic fun x(): Long = e2.z_2.l
    @JvmStatic fun y(): Long = v_2().B
    @JvmStatic fun D(): Long = e2.z_2.l
    @JvmStatic fun J(): Long = e2.z_2.l
    @JvmStatic fun P(): Long = e2.z_2.l
    @JvmStatic fun K(): Long = e2.z_2.l
    @JvmStatic fun L(): Long = e2.z_2.l
    @JvmStatic fun M(): Long = e2.z_2.l
    @JvmStatic fun N(): Long = e2.z_2.l
    @JvmStatic fun O(): Long = e2.z_2.l
    @JvmStatic fun B(): Long = e2.z_2.l
    @JvmStatic fun C(): Long = e2.z_2.l
    @JvmStatic fun l(): Long = e2.z_2.l
    @JvmStatic fun m(): Long = e2.z_2.l
    @JvmStatic fun G(): Long = e2.z_2.l
    @JvmStatic fun H(): Long = e2.z_2.l
    @JvmStatic fun p(): Long = e2.z_2.l
    @JvmStatic fun q(): Long = e2.z_2.l
    @JvmStatic fun T(): Long = e2.z_2.l
    @JvmStatic fun U(): Long = e2.z_2.l
    @JvmStatic fun v(): Long = e2.z_2.l
    @JvmStatic fun w(): Long = e2.z_2.l
}
