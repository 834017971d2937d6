package com.sysalin.tv.data.local

/** The layout preferences that CombiningFlow (kind 6) reads; its members come in with its callers. */
class LayoutPreferences
