// Lifecycle's CreationExtras.Empty under the name that the route content reads.
package app.extras

object CreationExtrasDefaults {
    @JvmField val EMPTY: h5.c_2 = h5.a_2.b
}
