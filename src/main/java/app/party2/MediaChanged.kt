/*
 * Event carrying the PartyMedia that a party has switched to.
 */
package app.party2

data class MediaChanged(val media: PartyMedia) : PartyEvent
