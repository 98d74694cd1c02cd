package com.yy.mobile.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtils {

    /**
     * Sets the locale of the context's resources to the given language.
     */
    fun setdefaultLanguage(context: Context, language: String) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(Locale(language))
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
