/*
 * Robolectric test of how UnionDarkTheme reports night mode changes: it sets the application's
 * night mode through setNightMode and registers a listener after each mode.
 */
package com.yy.mobile.fansclub.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sets the night mode on the context's configuration and returns it. */
internal fun setNightMode(context: Context, night: Int): Configuration =
    context.resources.configuration.apply { uiMode = night or UI_MODE_TYPE_NORMAL }

@RunWith(RobolectricTestRunner::class)
class UnionDarkThemeTest {

    @Test
    fun reportsOnlyChangesFromTheLastModeSeen() {
        val context = RuntimeEnvironment.getApplication()
        setNightMode(context, UI_MODE_NIGHT_YES)
        val theme = UnionDarkTheme(context)
        val reported = mutableListOf<Boolean>()
        // Starting from night, night reports nothing, day reports false, day again nothing, night
        // reports true, undefined reports false as a change away from night, and the second
        // undefined nothing.
        for (night in listOf(UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO, UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES,
                UI_MODE_NIGHT_UNDEFINED, UI_MODE_NIGHT_UNDEFINED)) {
            setNightMode(context, night)
            theme.setDarkThemeChangeListener { reported += it }
        }
        assertEquals(listOf(false, true, false), reported)
    }
}
