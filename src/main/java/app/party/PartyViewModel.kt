package app.party

import androidx.lifecycle.ViewModel
import app.party2.WatchPartyManager

// Hands the watch-party manager to the screens that use it.
class PartyViewModel(val party: WatchPartyManager) : ViewModel()
