// Stand-in for the sync backend's auth library (sign-in is not rebuilt): the MFA API's default block (a), which sets nothing.
package io.github.jan.supabase.auth.mfa

object MfaApi {
    @JvmStatic
    fun a(config: Any?) = Unit
}
