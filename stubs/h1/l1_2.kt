// Stand-in for a Compose runtime internal under its shortened name: the argument that
// app.player.ActionLambdas' kind 19 (a Compose lambda) casts; no member is called.
package h1

class l1_2
