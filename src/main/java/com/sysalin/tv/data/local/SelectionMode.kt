package com.sysalin.tv.data.local

/** Whether one or several entries can be picked. */
enum class SelectionMode { SINGLE, MULTIPLE }
