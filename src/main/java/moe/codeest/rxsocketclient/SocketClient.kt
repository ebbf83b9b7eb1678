package moe.codeest.rxsocketclient

import io.reactivex.Observable
import moe.codeest.rxsocketclient.meta.DataWrapper
import moe.codeest.rxsocketclient.meta.SocketConfig
import moe.codeest.rxsocketclient.meta.SocketOption
import moe.codeest.rxsocketclient.post.AsyncPoster
import moe.codeest.rxsocketclient.post.IPoster
import moe.codeest.rxsocketclient.post.SyncPoster
import java.net.Socket
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SocketClient(private val mConfig: SocketConfig) {

    lateinit var mObservable: Observable<DataWrapper>
    private val mSocket: Socket = Socket()

    private val mExecutor: Executor = Executors.newCachedThreadPool()

    lateinit var mIPoster: IPoster
    private var mOption: SocketOption? = null

    /**
     * Sets mObservable and mIPoster before startHeartBeat(), which uses both; call option() first,
     * because the option is read for the heartbeat only here.
     */
    fun connect(): Observable<DataWrapper> {
        mObservable = SocketObservable(mConfig, mSocket)
        mIPoster =
            if (mConfig.threadStrategy == 1) AsyncPoster(this, mExecutor) else SyncPoster(this, mExecutor)
        startHeartBeat()
        return mObservable
    }

    /**
     * Throws if connect() has not run yet, because mObservable is lateinit.
     */
    fun disconnect() {
        if (mObservable is SocketObservable) {
            (mObservable as SocketObservable).close()
        }
    }

    fun getConfig(): SocketConfig {
        return mConfig
    }

    fun getPoster(): IPoster {
        return mIPoster
    }

    fun getSocket(): Socket {
        return mSocket
    }

    fun isConnected(): Boolean {
        return mSocket.isConnected
    }

    fun option(option: SocketOption): SocketClient {
        this.mOption = option
        return this
    }

    fun sendData(data: ByteArray) {
        val option = mOption
        if (option != null && (option.head != null || option.tail != null)) {
            var newData: ByteArray = data
            if (option.head != null && option.head.size != 0) {
                newData = option.head + newData
            }
            if (option.tail != null && option.tail.size != 0) {
                newData += option.tail
            }
            mIPoster.enqueue(newData)
            return
        }
        // Without an option carrying a head or a tail, the bytes are posted unchanged.
        mIPoster.enqueue(data)
    }

    private fun startHeartBeat() {
        val option = mOption
        if (option != null && option.heartBeatConfig != null) {
            // The interval is heartBeatConfig.interval milliseconds; a null payload sends an empty
            // array on each tick.
            val heartbeat = Observable.interval(option.heartBeatConfig.interval, TimeUnit.MILLISECONDS)
                .subscribe {
                    getPoster().enqueue(option.heartBeatConfig.data ?: ByteArray(0))
                }
            if (mObservable is SocketObservable) {
                (mObservable as SocketObservable).setHeartBeatRef(heartbeat)
            }
        }
    }
}
