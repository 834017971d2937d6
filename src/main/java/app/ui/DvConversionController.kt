package app.ui

import androidx.compose.foundation.relocation.BringIntoViewResponder

/** The season tabs row's bring-into-view responder, as ReaderPageItem hands it to the row's modifier (like TrailerRowBringIntoViewResponder). */
class DvConversionController : BringIntoViewResponder
