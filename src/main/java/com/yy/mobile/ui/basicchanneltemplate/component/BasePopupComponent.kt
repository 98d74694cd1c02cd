package com.yy.mobile.ui.basicchanneltemplate.component

import android.app.DialogFragment

/**
 * Base of the popups that a host shows; every member its popups call is a DialogFragment's.
 */
open class BasePopupComponent : DialogFragment()
