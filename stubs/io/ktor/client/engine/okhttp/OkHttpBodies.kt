// Stand-in for a lambda of Ktor's OkHttp engine (its streaming request body) that app.ui.LambdaDispatcher3 kind 13
// copies: the content is written into a channel that the body reads.
package io.ktor.client.engine.okhttp

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun a(context: CoroutineContext, body: OutgoingContent.WriteChannelContent): ByteReadChannel =
    GlobalScope.writer(context) { body.writeTo(channel) }.channel
