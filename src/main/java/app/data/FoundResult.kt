/*
 * A MetaResult that carries a found Meta and prints as Found(meta=...).
 */
package app.data

import com.sysalin.tv.domain.model.Meta

data class FoundResult(val meta: Meta) : MetaResult() {
    override fun toString(): String {
        return "Found(meta=${this.meta})"
    }
}
