package com.sysalin.tv.domain.model

/** The key of a catalog by its type code (HelperDispatcher kind 15). */
fun catalogKeyFor(code: Byte): String = "catalog_$code"
