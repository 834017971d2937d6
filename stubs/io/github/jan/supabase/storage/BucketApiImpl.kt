// Stand-in for the supabase storage library's bucket API (io.github.jan.supabase.storage): the upload request's building
// step, which app.ui.ClosureDispatcher kind 13 copies, sets the request's method; the data and options hold nothing here.
package io.github.jan.supabase.storage

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod

class BucketApiImpl {
    companion object {
        @JvmStatic
        fun s(method: HttpMethod?, bucket: BucketApiImpl?, path: String?, data: UploadData?, options: UploadOptionBuilder?, builder: HttpRequestBuilder?) {
            if (method != null) builder?.method = method
        }
    }
}

class UploadData

class UploadOptionBuilder
