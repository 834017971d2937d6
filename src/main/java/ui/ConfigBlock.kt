package ui

/**
 * The backend client's plugin settings (app.coroutines.DispatchLambda kind 16), as the first commit's
 * app.player.ActionLambdas does them: kind 9 the retries, kind 10 the WebSocket converter, kind 11 the response check.
 */
class ConfigBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {
        app.player.ActionLambdas(kind).invoke(config)
    }
}
