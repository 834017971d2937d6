// Stand-in for the supabase client's UserInfo: the signed-in user as the backend describes it.
package io.github.jan.supabase.auth.user

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(val id: String, val email: String? = null)
