/*
 * Wraps one Collection as an AppCase value. Its equality and hashing follow that collection.
 */
package app.home

import com.sysalin.tv.domain.model.Collection

data class CollectionRow(@JvmField val collection: Collection) : AppCase()
