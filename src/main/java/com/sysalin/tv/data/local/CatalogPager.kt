package com.sysalin.tv.data.local

import storage.CatalogRepository

/** The catalog pager that CombiningFlow (kind 3) reads: its loader loads a row's further pages. */
class CatalogPager(val catalogLoader: CatalogRepository)
