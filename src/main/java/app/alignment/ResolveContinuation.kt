/*
 * Saves Resolver.resolveIndex's key, headers, current chunk, range state, content length, offset,
 * attempt and retry counts across a suspension. On resume, invokeSuspend stores the result, sets
 * the sign bit of label itself and calls resolveIndex again with null arguments, passing itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.alignment

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResolveContinuation(
  val owner: Resolver,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  public var key: String? = null

  public var headers: Map<String, String>? = null

  public var chunk: RangeResponse? = null

  public var rangeState: RangeState? = null

  public var contentLength: Long? = null

  public var offset: Long = 0L

  public var attempt: Int = 0

  public var retries: Int = 0

  public var result: Any? = null

  public var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    label = label or Integer.MIN_VALUE
    return owner.resolveIndex(null, null, null, null, this)
  }
}
