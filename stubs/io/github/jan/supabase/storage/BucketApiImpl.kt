// Stand-in for the supabase storage library's bucket API (io.github.jan.supabase.storage): the upload request's building
// step, which app.ui.ClosureDispatcher kind 13 copies, sets the request's method; the data and options hold nothing here,
// nor do an image transformation (v) or a list filter (BucketListFilter.a) add to a request's JSON.
package io.github.jan.supabase.storage

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod

class BucketApiImpl {
    companion object {
        @JvmStatic
        fun s(method: HttpMethod?, bucket: BucketApiImpl?, path: String?, data: UploadData?, options: UploadOptionBuilder?, builder: HttpRequestBuilder?) {
            if (method != null) builder?.method = method
        }

        @JvmStatic
        fun v(transformation: ImageTransformation, json: be.f0_2) {}
    }
}

class UploadData

class UploadOptionBuilder

class ImageTransformation

class BucketListFilter {
    companion object {
        @JvmStatic
        fun a(filter: BucketListFilter, json: be.f0_2) {}
    }
}
