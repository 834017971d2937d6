package app.ui

/** MultiStateLambda under the name that the sync client's response check gives it (ActionLambdas kind 11: kind 27). */
typealias ResponseValidatorLambda = MultiStateLambda
