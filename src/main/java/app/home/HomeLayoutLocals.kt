package app.home

import com.sysalin.tv.domain.model.HomeLayout

/** The active profile's home layout. */
object HomeLayoutLocals {
    @JvmField
    val LocalHomeLayout = h1.i_2.f { HomeLayout.MODERN }
}
