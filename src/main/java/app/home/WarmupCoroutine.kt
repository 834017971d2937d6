/*
 * Calls j on an optional source, then a on the entry for userAgent, ignoring any exception it
 * throws.
 */
package app.home

import c2.a0_2
import g0.e0_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.warmup(source: e0_2?, entries: Map<String, a0_2>, userAgent: String) {
  source?.j(0, 0)
  entries[userAgent]?.let { runCatching { it.a() } }
}
