package requests

/** A client's default request: every request goes to the base URL (app.coroutines.DispatchLambda kind 16 makes it with kind 11). */
class UrlConfigLambda(private val baseUrl: String, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        (builder as io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder).url(baseUrl)
    }
}
