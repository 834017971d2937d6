package com.sysalin.tv.data.local

/**
 * The source that BranchFlow wraps for the main activity; its members come in with the collector
 * (BranchCollector) that reads it.
 */
class BranchSource
