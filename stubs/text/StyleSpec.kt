// Stand-in for Compose's TextStyle under the name app/ui5's StyledText uses: the one text style (i3.r0_2).
package text

typealias StyleSpec = i3.r0_2
