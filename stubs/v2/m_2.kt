// Stand-in for a Compose UI layout value under its shortened name that app.party.RecomposeBlockLambda
// hands on to a themed label (its node list); nothing is laid out here, so it carries nothing.
package v2

class m_2
