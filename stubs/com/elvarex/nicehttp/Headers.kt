// Stand-in for the HTTP library's cookie writer (nicehttp, shortened name b): one cookie as "name=value".
package com.elvarex.nicehttp

fun b(entry: Map.Entry<*, *>): String = "${entry.key}=${entry.value}"
