// Stand-in for a Compose runtime internal under its shortened name that only the shrinker's merged
// lambda class app.player.ActionLambdas names (its constructor that builds kind 19); no member is called.
package h1

class f1_2
