// Stand-in for the supabase client's authenticated API under its real name, for its request lambda under the shortened
// name a that app.player.ActionLambda kind 10 copies: the caller's block is run on the request. No token is added (the
// backend's sign-in is a stand-in).
package io.github.jan.supabase.auth

import io.ktor.client.request.HttpRequestBuilder

class AuthenticatedSupabaseApi {
    companion object {
        @JvmStatic
        fun a(api: AuthenticatedSupabaseApi, block: (HttpRequestBuilder) -> Unit, request: HttpRequestBuilder): Any? = block(request)
    }
}
