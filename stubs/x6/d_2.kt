// Stand-in for Material's icon set under a shortened name: the settings rows' trailing arrow, built once (nothing draws).
package x6

object d_2 {
    private var arrow: k2.e_2? = null

    @JvmStatic
    fun d(): k2.e_2 = arrow ?: k2.e_2("AutoMirrored.Filled.KeyboardArrowRight").also { arrow = it }
}
