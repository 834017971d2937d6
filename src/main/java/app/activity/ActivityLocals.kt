package app.activity

/** The main activity's services, provided to its content (null outside it). */
object ActivityLocals {
    @JvmField
    val LocalActivityServices = h1.i_2.f { null }
}
