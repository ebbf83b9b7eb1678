/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the observable of
 * one TCP connection. Subscribing connects the socket on a thread of its own, then emits
 * connected, each chunk read, and disconnected when the connection ends; a failed connect is an
 * error.
 */
package moe.codeest.rxsocketclient

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread
import moe.codeest.rxsocketclient.meta.DataWrapper
import moe.codeest.rxsocketclient.meta.SocketConfig

class SocketObservable(private val config: SocketConfig, private val socket: Socket) : Observable<DataWrapper>() {

    @Volatile
    private var heartBeat: Disposable? = null

    override fun subscribeActual(observer: Observer<in DataWrapper>) {
        observer.onSubscribe(Disposables.fromAction { close() })
        thread(isDaemon = true) {
            try {
                socket.connect(InetSocketAddress(config.ip, config.port), config.timeout)
            } catch (e: IOException) {
                close()
                observer.onError(e)
                return@thread
            }
            observer.onNext(DataWrapper(DataWrapper.State.CONNECTED))
            try {
                val input = socket.getInputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    observer.onNext(DataWrapper(DataWrapper.State.RESPONSE, buffer.copyOf(count)))
                }
            } catch (e: IOException) {
                // closed here or by the peer
            }
            close()
            observer.onNext(DataWrapper(DataWrapper.State.DISCONNECTED))
            observer.onComplete()
        }
    }

    /** Closes the connection and stops its heartbeat. */
    fun close() {
        heartBeat?.dispose()
        socket.close()
    }

    /** Keeps the heartbeat's subscription, to stop it on close. */
    fun setHeartBeatRef(heartBeat: Disposable) {
        this.heartBeat = heartBeat
    }
}
