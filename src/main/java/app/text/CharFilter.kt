package app.text

/** A text field's character filter (app.player.ActionLambda kind 27 is its test: a character passes when it is not one of the filtered). */
class CharFilter
