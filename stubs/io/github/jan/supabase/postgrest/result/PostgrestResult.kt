// Stand-in for the supabase client's Postgrest result: the reply's body as text.
package io.github.jan.supabase.postgrest.result

import io.github.jan.supabase.postgrest.Postgrest

class PostgrestResult(val data: String, val postgrest: Postgrest)
