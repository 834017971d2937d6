/*
 * A CacheCheckResult variant that carries one stream.
 */
package app.bellebex

import com.sysalin.tv.domain.model.Stream

data class Success(val stream: Stream, ) : CacheCheckResult()
