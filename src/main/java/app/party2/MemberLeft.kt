/*
 * Event naming a member who left, identified only by name.
 */
package app.party2

data class MemberLeft(val name: String) : PartyEvent
