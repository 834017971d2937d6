/*
 * Event naming a member who joined, identified only by name.
 */
package app.party2

data class MemberJoined(val name: String) : PartyEvent
