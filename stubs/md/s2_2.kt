// Stand-in for the message library's printable node under its shortened name (app.player.MultiLambda
// kind 2 prints one); no member is called.
package md

class s2_2
