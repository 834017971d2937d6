package entrykey

import app.coroutines.EntryKeyResolver
import app.home.ActionTarget

/** The key a continue-watching entry holds of its own (EntryKeyResolver.explicitKey), if any. */
fun entryKeyOf(target: ActionTarget): String? = EntryKeyResolver.explicitKey(target)
