package com.sysalin.tv.data.local

/** A key made of two parts; two keys are equivalent when both parts are (app.ui.ComposeLambdaDispatch kind 14). */
class LocalPairKey(val primary: Any?, val secondary: Any?)
