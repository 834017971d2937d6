package com.sysalin.tv.core.party

/** The watch party under the names of the party's UI files: the party manager and its state (app.party2). */
typealias PartyRepository = app.party2.WatchPartyManager

typealias PartyUiState = app.party2.PartyUiState

/** The party the device is in. */
typealias PartySession = app.party2.ActiveParty

/** Why a party call failed. */
typealias PartyError = app.party2.ErrorMessageModel
