package g.a.a

import io.reactivex.Observable
import g.a.a.f.e_2
import java.net.Socket
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class b_2(private val mConfig: g.a.a.e.b_2) {

    lateinit var mObservable: Observable<g.a.a.e.a_2>
    private val a: Socket = Socket()

    private val e: Executor = Executors.newCachedThreadPool()

    lateinit var mIPoster: g.a.a.f.b_2
    private var b: g.a.a.e.c_2? = null

    /**
     * Sets mObservable and mIPoster before f(), which uses both; call h() first, because the
     * option is read for the heartbeat only here.
     */
    fun a(): Observable<g.a.a.e.a_2> {
        mObservable = g.a.a.c_2(mConfig, a)
        mIPoster =
            if (mConfig.d() == 1) g.a.a.f.a_2(this, e) else e_2(this, e)
        f()
        return mObservable
    }

    /**
     * Throws if a() has not run yet, because mObservable is lateinit.
     */
    fun b() {
        if (mObservable is g.a.a.c_2) {
            (mObservable as g.a.a.c_2).E()
        }
    }

    fun c(): g.a.a.e.b_2 {
        return mConfig
    }

    fun d(): g.a.a.f.b_2 {
        return mIPoster
    }

    fun e(): Socket {
        return a
    }

    fun g(): Boolean {
        return a.isConnected
    }

    fun h(option: g.a.a.e.c_2): b_2 {
        this.b = option
        return this
    }

    fun i(data: ByteArray) {
        val option = b
        if (option != null && (option.a() != null || option.c() != null)) {
            var newData: ByteArray = data
            if (option.a() != null && option.a()!!.size != 0) {
                newData = option.a()!! + newData
            }
            if (option.c() != null && option.c()!!.size != 0) {
                newData += option.c()!!
            }
            mIPoster.a(newData)
            return
        }
        // Without an option carrying a() or c(), the bytes are posted unchanged.
        mIPoster.a(data)
    }

    private fun f() {
        val option = b
        if (option != null && option.b() != null) {
            // The interval is option.b().b() milliseconds; a null payload sends an empty array on
            // each tick.
            val heartbeat = Observable.interval(option.b()!!.b(), TimeUnit.MILLISECONDS)
                .subscribe {
                    d().a(option.b()!!.a() ?: ByteArray(0))
                }
            if (mObservable is g.a.a.c_2) {
                (mObservable as g.a.a.c_2).K(heartbeat)
            }
        }
    }
}
