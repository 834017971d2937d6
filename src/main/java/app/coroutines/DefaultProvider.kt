/*
 * Acts as one function object whose behaviour is picked by the integer kind: invoke switches on
 * it, and each branch builds or returns one default value, from constants and empty lists to HTTP
 * clients and an SSL context. Nothing is cached, so every call re-runs its branch, and the
 * client-building kinds return a new client each time. Kinds outside 0 to 28 fall through to p_2.b
 * with a message.
 */
package app.coroutines

import app.coroutines.q0_2
import app.bellebex.BellebexToggleAction
import app.collections.CollectionFileState
import net.SocketFactoryProvider
import app.player.HttpClientHolder
import app.player.NetworkEventListeners
import app.player.PlayerDefaults
import app.player.SslFallbackInterceptor
import app.streams.StreamSettings
import com.sysalin.tv.SysalinApplication
import d.n_2
import d.o_2
import e1.h0_2
import e1.p1_2
import e1.v_2
import e1.w_2
import g1.a0_2
import g1.e_2
import app.state.i_2
import app.state.p_2
import io.ktor.util.date.GMTDateLambdas as GMTDate
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.random.Random
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import u3.f_2

/**
 * kind is fixed at construction and decides which branch runs on every invoke; the instance holds
 * no other state.
 */
class DefaultProvider(
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The result type is Any?, so callers must cast to what their kind yields, such as
        // OkHttpClient for 20, 22 and 23 and SSLContext for 21.
        return when (kind) {
            0 -> {
                q0_2.a
                true
            }
            1 -> i_2.s(null)
            2 -> i_2.s(false)
            3 -> i_2.s(false)
            4 -> i_2.s(false)
            5 -> i_2.s(false)
            6 -> i_2.s(false)
            7 -> {
                n_2.a
                null
            }
            8 -> {
                o_2.a
                null
            }
            // Passes 48 values from e_2 to v_2 in a fixed positional order. e_2.z() sits at both
            // the first and the twentieth position, so reordering or removing entries changes
            // which argument gets which value.
            9 -> v_2(
                e_2.z(), e_2.j(), e_2.A(), e_2.k(), e_2.e(),
                e_2.E(), e_2.n(), e_2.F(), e_2.o(), e_2.R(),
                e_2.t(), e_2.S(), e_2.u(), e_2.a(), e_2.g(),
                e_2.I(), e_2.r(), e_2.Q(), e_2.s(), e_2.z(),
                e_2.f(), e_2.d(), e_2.b(), e_2.h(), e_2.c(),
                e_2.i(), e_2.x(), e_2.y(), e_2.D(), e_2.J(),
                e_2.P(), e_2.K(), e_2.L(), e_2.M(), e_2.N(),
                e_2.O(), e_2.B(), e_2.C(), e_2.l(), e_2.m(),
                e_2.G(), e_2.H(), e_2.p(), e_2.q(), e_2.T(),
                e_2.U(), e_2.v(), e_2.w()
            )
            10 -> {
                w_2.a
                true
            }
            11 -> {
                h0_2.a
                true
            }
            12 -> f_2(48f)
            13 -> p1_2()
            14 -> f_2(0f)
            15 -> a0_2.a()
            16 -> return emptyList<Any?>()
            // Kind 17 never returns a value: any caller asking for it gets this
            // IllegalStateException.
            17 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            18 -> i_2.s(null)
            19 -> i_2.s(null)
            20 -> {
                // Starts from the base client's builder so its other settings carry over, then
                // replaces the socket factory, cookie jar, connection pool and protocols.
                val builder = HttpClientHolder.baseClient().newBuilder()
                builder.socketFactory(SocketFactoryProvider.factory)
                    .cookieJar(SysalinApplication.cookieJar)
                    .connectionPool(PlayerDefaults.connectionPool)
                    .protocols(listOf(Protocol.HTTP_1_1))
                return builder.build()
            }
            21 -> {
                val sc = SSLContext.getInstance("TLS")
                // Key managers are left null, so the provider default applies, while trust
                // decisions use only HttpClientHolder.trustManager.
                sc.init(null, arrayOf<TrustManager>(HttpClientHolder.trustManager), SecureRandom())
                sc
            }
            22 -> {
                // A new Dispatcher on each call allows 64 concurrent requests overall and 32 per
                // host. OkHttp's default per-host limit is 5, so many parallel requests to one
                // server queue far less.
                val dispatcher = Dispatcher()
                dispatcher.maxRequests = 64
                dispatcher.maxRequestsPerHost = 32
                OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .dns(CollectionFileState(25))
                    .socketFactory(SocketFactoryProvider.factory)
                    .eventListenerFactory(NetworkEventListeners.factory)
                    .sslSocketFactory(HttpClientHolder.sslContext.value.socketFactory, HttpClientHolder.trustManager)
                    .hostnameVerifier(HttpClientHolder.hostnameVerifier)
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build()
            }
            23 -> {
                val dispatcher = Dispatcher()
                dispatcher.maxRequests = 64
                dispatcher.maxRequestsPerHost = 32
                OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .dns(CollectionFileState(25))
                    .socketFactory(SocketFactoryProvider.factory)
                    .eventListenerFactory(NetworkEventListeners.factory)
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(SslFallbackInterceptor())
                    .build()
            }
            24 -> true
            25 -> i_2.s(null)
            26 -> GMTDate.b()
            27 -> GMTDate.a()
            // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 shifts the range to 65536
            // to 2147483647, so the result is never below 65536 and never overflows Int.
            28 -> Random.Default.nextInt(2147418112) + 65536
            else -> p_2.b("Unexpected call to default provider")
        }
    }

    /**
     * Both arguments are ignored; this constructor always produces kind 16, whose invoke returns
     * an empty list.
     */
    constructor(bellebex: BellebexToggleAction, settings: StreamSettings) : this(16)
}
