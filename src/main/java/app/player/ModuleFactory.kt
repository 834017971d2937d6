/*
 * invoke builds a new value each time, chosen by the kind fixed at construction. Kinds 0 and 1
 * build HTTP clients through HttpClientSetup.configure. Kind 8 builds a value from a background
 * colour. Kinds 2 to 5 and any unknown kind return Unit.
 */
package app.player

// Produces one of several values, picked by kind
class ModuleFactory(private val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val builder = HttpClientHolder.baseClient().newBuilder()
            // Kind 0 drops the base client's interceptors so configure starts with none, while
            // kind 1 keeps the shared client's.
            builder.interceptors().clear()
            HttpClientSetup.configure(builder).build()
        }
        1 -> HttpClientSetup.configure(HttpClientHolder.sharedClient.value.newBuilder()).build()
        6 -> gc.c_2()
        7 -> t.y_2(50)
        8 -> {
            val background = e2.z_2.l
            // 16L is the unspecified colour, which is used as is
            val tintColor = if (background != 16L) e2.z_2.b(background, e2.z_2.c(background) * 0.7f) else background
            val tint = gc.w_2(tintColor, gc.w_2.e, null)
            // listOfNotNull wraps tint in a one-item list.
            gc.t_2(background, listOfNotNull(tint), gc.e_2.a, 0.15f, gc.w_2.d)
        }
        9 -> ae.e_2(ae.e2_2.a)
        10 -> ae.e_2(ha.t0_2.a)
        11 -> ae.e_2(ha.w0_2.a)
        12 -> ae.u0_2(ae.e2_2.a, xd.a_2.c(ae.e2_2.a))
        13 -> ae.u0_2(ae.e2_2.a, ae.e2_2.a)
        14 -> ae.e_2(ae.e2_2.a)
        15 -> ae.e_2(ae.e2_2.a)
        16 -> ae.e_2(ha.n0_2.a)
        17 -> ae.e_2(ha.n_2.a)
        18 -> ae.e_2(ha.o1_2.a)
        19 -> ae.e_2(ha.l1_2.a)
        20 -> ae.e_2(ha.h_2.a)
        21 -> ae.e_2(ha.q0_2.a)
        22 -> ae.e_2(ha.n0_2.a)
        else -> Unit
    }
}
