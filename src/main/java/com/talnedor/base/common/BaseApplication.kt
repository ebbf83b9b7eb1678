/*
 * Application that sets up Realm with a default configuration, runs DataSeeder.initAll, builds the
 * Dagger AppComponent, and finally publishes itself as the static context. Because of this order,
 * the static context and appComponent are unset while Realm setup and seeding run.
 */
package com.talnedor.base.common

import android.content.Context
import app.di.component.AppComponent
import app.di.component.DaggerAppComponent
import app.di.module.AppModule
import io.realm.Realm
import io.realm.RealmConfiguration

open class BaseApplication : androidx.multidex.MultiDexApplication() {

    companion object {
        /**
         * Holds the application instance and is assigned at the end of onCreate; reading it before
         * then throws.
         */
        @JvmStatic lateinit var context: Context
            private set
    }

    private fun initAppComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
    }

    lateinit var appComponent : AppComponent
        /**
         * Only code in the same module can replace the component; everyone else reads it.
         */
        internal set

    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        val realmConfiguration = RealmConfiguration.Builder()
            .build()
        Realm.setDefaultConfiguration(realmConfiguration)

        DataSeeder.instance.initAll()
        initAppComponent()
        context = this
    }
}
