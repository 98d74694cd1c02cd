package com.yy.mobile.utils

import android.graphics.Typeface
import android.widget.TextView

object RSFontUtil {

    /**
     * Applies the platform's default typeface to the view, bold or regular.
     */
    fun setFont(view: TextView?, isBold: Boolean) {
        view?.setTypeface(Typeface.DEFAULT, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}
