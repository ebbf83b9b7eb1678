/*
 * Stand-in for the socket client library the app was built with (not served): the observable of
 * one TCP connection. Subscribing connects the socket on a thread of its own, then emits
 * connected, each chunk read, and disconnected when the connection ends; a failed connect is an
 * error.
 */
package g.a.a

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread

class c_2(private val config: g.a.a.e.b_2, private val socket: Socket) : Observable<g.a.a.e.a_2>() {

    @Volatile
    private var heartBeat: Disposable? = null

    override fun subscribeActual(observer: Observer<in g.a.a.e.a_2>) {
        observer.onSubscribe(Disposables.fromAction { E() })
        thread(isDaemon = true) {
            try {
                socket.connect(InetSocketAddress(config.b(), config.port), config.timeout)
            } catch (e: IOException) {
                E()
                observer.onError(e)
                return@thread
            }
            observer.onNext(g.a.a.e.a_2(g.a.a.e.a_2.State.CONNECTED))
            try {
                val input = socket.getInputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    observer.onNext(g.a.a.e.a_2(g.a.a.e.a_2.State.RESPONSE, buffer.copyOf(count)))
                }
            } catch (e: IOException) {
                // closed here or by the peer
            }
            E()
            observer.onNext(g.a.a.e.a_2(g.a.a.e.a_2.State.DISCONNECTED))
            observer.onComplete()
        }
    }

    /** Closes the connection and stops its heartbeat. */
    fun E() {
        heartBeat?.dispose()
        socket.close()
    }

    /** Keeps the heartbeat's subscription, to stop it on close. */
    fun K(heartBeat: Disposable) {
        this.heartBeat = heartBeat
    }
}
