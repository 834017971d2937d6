// Stand-in for the realtime client's WebSocket connect block (DispatchLambda kind 17): it reads the
// client from the ref once the ref is set; the realtime stand-in polls over HTTP and never calls it.
package realtime

class WebSocketConnectLambda(val clientRef: kotlin.jvm.internal.Ref.ObjectRef<*>, @Suppress("UNUSED_PARAMETER") completion: Any?)
