// Stand-in for the sync backend's auth library (sign-in is not rebuilt): the admin user builder's
// default block (a), which adds nothing to the request body.
package io.github.jan.supabase.auth.admin

object AdminUserBuilder {
    @JvmStatic
    fun a(body: yd.a_2) = Unit
}
