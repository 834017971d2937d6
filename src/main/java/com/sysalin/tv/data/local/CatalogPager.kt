package com.sysalin.tv.data.local

/** The catalog pager that CombiningFlow (kind 3) reads; its members come in with its callers. */
class CatalogPager
