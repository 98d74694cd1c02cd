/*
 * Keeps the last known night-mode state of a context and reports a change when it is asked to
 * check. The stored flag is compared with the current configuration on each call, then updated.
 * Reports happen only on Android 10 and later.
 */
package com.yy.mobile.fansclub.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build

open class UnionDarkTheme(val context: Context) {

    /**
     * Starts as the night mode of the context, so the first check reports only a real change.
     */
    private var isDarkTheme: Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * This checks immediately rather than registering a listener: the callback runs at most once
     * per call. For example, if the dialog was created in light mode and the system is now dark,
     * callback(true) runs and the flag becomes true.
     */
    fun setDarkThemeChangeListener(callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uiMode = context.resources.configuration.uiMode
            when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (isDarkTheme) {
                        callback(false)
                    }
                    isDarkTheme = false
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    if (isDarkTheme.not()) {
                        callback(true)
                    }
                    isDarkTheme = true
                }
                else -> {
                    if (isDarkTheme) {
                        callback(false)
                    }
                    isDarkTheme = false
                }
            }
        }
    }
}
