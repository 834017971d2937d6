package app.stream.ui
