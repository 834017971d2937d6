// Stand-in for the sync backend's auth library (sign-in is not rebuilt): the one-time-password provider's
// configuration (OTP.Config) and the default blocks (a) of its config and of its captcha token, which set nothing.
package io.github.jan.supabase.auth.providers.builtin

object OTP {
    class Config

    @JvmStatic
    fun a(config: Config) = Unit
}

object CaptchaTokenSerializer {
    @JvmStatic
    fun a(body: yd.a_2) = Unit
}
