// Stand-in for MVPArt's me.jessyan.art.utils.ArtUtils.
package me.jessyan.art.utils

import android.content.Context
import android.widget.Toast
import me.jessyan.art.base.BaseApplication
import me.jessyan.art.di.component.AppComponent

object ArtUtils {
    /**
     * An application that is not a BaseApplication throws ClassCastException here, while MVPArt
     * checks first and throws IllegalStateException.
     */
    @JvmStatic
    fun obtainAppComponentFromContext(context: Context): AppComponent =
        (context.applicationContext as BaseApplication).appComponent

    /** Shows the text to the user (as a toast here). */
    @JvmStatic
    fun snackbarText(text: String) {
        Toast.makeText(BaseApplication.current, text, Toast.LENGTH_SHORT).show()
    }
}
