/*
 * Four independent flags marking which of catalog, stream, search and comments a plugin supports.
 */
package com.sysalin.tv.domain.model

data class SysalinTrPluginSupports(
    val catalog: Boolean,
    val stream: Boolean,
    val search: Boolean,
    val comments: Boolean
)
