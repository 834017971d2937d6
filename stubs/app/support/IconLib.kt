// Stand-in for the material icons Icons.Filled.MoreVert (its cache, which app.account.ui.ScreenLambda
// fills) and Icons.Filled.QrCode (a named vector with no paths: nothing draws it).
package app.support

object IconLib {
    @JvmField var moreVert: k2.e_2? = null

    @JvmStatic
    fun qrCodeIcon() = k2.e_2("Filled.QrCode")
}
