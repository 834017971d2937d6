// Stand-in for an atomic counter under the name app.ui.LambdaDispatcher3 kind 9 gives it.
package concurrent

typealias AtomicCounter = java.util.concurrent.atomic.AtomicInteger
