/*
 * Holds Resolver.fetchRange's input, source, target, request, cache, offset, length and flags
 * across a suspension. On resume, invokeSuspend records the result, sets the sign bit of
 * resumeState and calls fetchRange again with null and zero arguments, passing itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.alignment

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchContinuation(
  val resolver: Resolver,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  public var input: Any? = null

  public var source: Any? = null

  public var target: Any? = null

  public var request: Any? = null

  public var cache: Any? = null

  public var offset: Long = 0L

  public var length: Long = 0L

  public var flags: Int = 0

  public var result: Any? = null

  public var resumeState: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    resumeState = resumeState or Integer.MIN_VALUE
    return resolver.fetchRange(null, null, 0L, 0L, 0, null, this)
  }
}
