package app.prompt

/** A prompt's state (HomeScreenLambda 15); nothing reads a member. */
class PromptState
