/*
 * Wraps a resolved Meta as one case of MetaResolution.
 */
package app.home

import com.sysalin.tv.domain.model.Meta

public data class ResolvedMeta (
    val meta: Meta,
) : MetaResolution {
    override fun toString(): String {
        return "Resolved(meta=" + meta + ")"
    }
}
