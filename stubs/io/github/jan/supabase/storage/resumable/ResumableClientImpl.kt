// Stand-in for the supabase storage library's resumable uploads (io.github.jan.supabase.storage.resumable): a cached
// upload's entry and the options step (c) that app.alignment.CallbackDispatcher kind 9 copies; options hold nothing here.
package io.github.jan.supabase.storage.resumable

import io.github.jan.supabase.storage.UploadOptionBuilder

class ResumableCacheEntry

object ResumableClientImpl {
    @JvmStatic
    fun c(entry: ResumableCacheEntry, options: UploadOptionBuilder) {}
}
