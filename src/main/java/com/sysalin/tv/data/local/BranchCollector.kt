package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * BranchFlow's collector over the main activity's BranchSource, [mode] 0 or 1. What it hands on
 * comes in with the source's members; until then it fails by name.
 */
class BranchCollector(
    val downstream: FlowCollector<Any?>,
    val source: BranchSource,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        error("BranchCollector mode $mode is not in the build")
    }
}
