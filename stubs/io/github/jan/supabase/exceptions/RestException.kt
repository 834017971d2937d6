// Stand-in for the supabase client's RestException: a call that the backend refused, with its
// status, error text and description.
package io.github.jan.supabase.exceptions

class RestException(val statusCode: Int, val error: String, val description: String?) :
    Exception("$statusCode: $error" + description?.let { ": $it" }.orEmpty())
