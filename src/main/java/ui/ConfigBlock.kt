package ui

/**
 * The backend client's plugin settings (app.coroutines.DispatchLambda kind 16): kind 9 retries a request that failed on
 * the server's side (up to three times, waiting longer each time), kind 10 keeps the WebSocket defaults, kind 11 fails
 * a call whose answer is an error status.
 */
class ConfigBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {
        when (kind) {
            9 -> (config as io.ktor.client.plugins.HttpRequestRetryConfig).apply {
                retryOnServerErrors(maxRetries = 3)
                exponentialDelay()
            }
            10 -> Unit
            else -> (config as io.ktor.client.plugins.HttpCallValidatorConfig).validateResponse { response ->
                if (response.status.value >= 400) throw io.ktor.client.plugins.ResponseException(response, response.status.description)
            }
        }
    }
}
