// Stand-in for the Sentry tracing plugin's settings block (DispatchLambda kind 16 makes it with kind 29): nothing to set.
package monitoring

class TracingConfigLambda(val hub: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {}
}
