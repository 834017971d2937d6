package com.sysalin.tv.domain.model

/** The direction of one sort criterion. */
enum class BellebexStreamSortDirection { ASC, DESC }
