package app.ui

/** A focus request that may come before the node is placed ([mask] is the call's default-argument mask): whether it took focus. */
fun tryRequestFocus(mask: Int, requester: c2.a0_2): Boolean = runCatching { requester.a() }.getOrDefault(false)
