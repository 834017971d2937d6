/*
 * keyIcon() builds the icon only on its first call and stores it in the private field, so each
 * later call returns that same instance without building again.
 */
package app.bellebex

/** The device sign-in's key icon: a placeholder, one solid square. */
object DeviceAuthState {
    private var keyIcon: k2.e_2? = null

    @JvmStatic
    fun keyIcon(): k2.e_2 {
        keyIcon?.let { return it }
        val builder = k2.d_2("Filled.Key", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val path = io.sentry.d2_2(1)
        path.o(6.0f, 6.0f)
        path.l(12.0f)
        path.t(12.0f)
        path.l(-12.0f)
        path.e()
        k2.d_2.a(builder, path.b, 0, e2.y0(e2.z_2.b))
        return builder.b().also { keyIcon = it }
    }
}
