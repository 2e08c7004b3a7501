// Stand-in for MVPArt's me.jessyan.art.base.BaseApplication: sets up the AppComponent.
package me.jessyan.art.base

import android.app.Application
import me.jessyan.art.di.component.AppComponent

open class BaseApplication : Application() {
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        current = this
        // Built directly here, while MVPArt builds the component with Dagger from the ConfigModule
        // classes named in the manifest.
        appComponent = AppComponent(this)
    }

    internal companion object {
        lateinit var current: Application
    }
}
