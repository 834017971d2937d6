/*
 * Hands the launcher icon resource and the caller's description, modifier, scale, alpha and colour
 * filter on in a single call.
 */
@file:JvmName("BrandImagesKt")

package app.components

import com.manitux.nuviotv.R

/** The app's logo (its launcher icon), described for accessibility. */
fun BrandLogo(modifier: x1.q_2?, contentDescription: String?, contentScale: Any?, alpha: Float, colorFilter: Any?, composer: h1.o_2?,
    changed: Int, defaults: Int) {
    // When bit 8 of defaults is set, the alpha argument is ignored and 1F (fully opaque) is passed
    // instead.
    y.n_2.c(d7.a_2.N(R.mipmap.ic_launcher, composer), contentDescription, modifier, null, contentScale,
        if (defaults and 8 != 0) 1F else alpha, colorFilter, composer, 0, 0)
}
