/*
 * A confirmation popup that slides up from the bottom and shows a tip and an OK label chosen by
 * the SecondConfirmationType passed to newInstance. The type goes into the fragment arguments,
 * onCreate reads it back, and onViewCreated binds the views and fills in the text for that type.
 * onCreateDialog sets up the window: full width, bottom gravity, transparent background and a
 * dimmed backdrop. Callbacks come only from setClicklistner and are read when a button is clicked.
 * A change of night mode, detected on configuration change, closes the dialog.
 */
package com.yy.mobile.fansclub.common

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.mobile.R
import com.yy.mobile.fansclub.bean.FansClubMedalBean
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.utils.LanguageUtils
import com.yy.mobile.utils.RSFontUtil

class SecondConfirmationDialog : BasePopupComponent() {

    companion object {
        const val TAG = "SecondConfirmationDialog"

        @JvmStatic
        fun newInstance(type: SecondConfirmationType): SecondConfirmationDialog {
            // Only the type goes into the bundle, under the key "type" that onCreate reads; the
            // callbacks must be supplied separately through setClicklistner.
            val dilaog = SecondConfirmationDialog()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            dilaog.arguments = bundle
            return dilaog
        }
    }

    private var type: SecondConfirmationType? = null
    private var rootView: View? = null

    private var okTxt: TextView? = null
    private var cancelTxt: TextView? = null
    private var pannelTip: TextView? = null

    private var okBtn: View? = null
    private var cancelBtn: View? = null
    /**
     * These are read at click time, so setClicklistner may run any time before a click; if none is
     * set, OK does nothing and cancel still dismisses.
     */
    private var okCallBack: ((View) -> Unit)? = null
    private var cancelCallBack: ((View) -> Unit)? = null

    var bean: FansClubMedalBean? = null
    /**
     * Built in onCreate from the current context, so its baseline night mode is the one in effect
     * when the dialog was created.
     */
    private var unionDarkTheme : UnionDarkTheme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unionDarkTheme = UnionDarkTheme(context = context!!)
        setStyle(STYLE_NO_TITLE, 0)
        // Null when arguments are missing; then the null branch below does nothing and the tip and
        // OK text keep their layout defaults.
        type = arguments?.getSerializable("type") as SecondConfirmationType?
        LanguageUtils.setdefaultLanguage(context!!, "zh")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checked on every configuration change. The dialog closes only when the night-mode state
        // differs from the last one seen, which starts as the context's own.
        unionDarkTheme?.setDarkThemeChangeListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Width fills the screen and height wraps the content, matching the attributes set in
        // onCreateDialog.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the panel cancels the dialog without calling cancelCallBack.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog.window!!
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.rs_secondconfiremation_dialog_animation)
        val lp: WindowManager.LayoutParams = window.attributes
        // Combined with FLAG_DIM_BEHIND below, the content behind the panel is darkened to 40%.
        window.setDimAmount(0.4f)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        // With a null container, inflate returns the inflated layout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.rs_live_second_confircomtion_ly, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is set in onCreateView; if it were null, every view field stays null and the
        // safe calls below do nothing.
        rootView?.let {
            pannelTip = it.findViewById(R.id.pannel_tip)
            okTxt = it.findViewById(R.id.okTxt)
            cancelTxt = it.findViewById(R.id.cancelTxt)
            okBtn = it.findViewById(R.id.ok_btn)
            cancelBtn = it.findViewById(R.id.cancel_btn)
        }
        setFont()
        // For example, notEnoughBlance shows the balance tip with the recharge label, while
        // isJoinFansClub hides the tip and shows the plain OK text.
        when (type) {
            SecondConfirmationType.isJoinFansClub -> {
                if (pannelTip?.visibility != View.GONE) {
                    pannelTip?.visibility = View.GONE
                }
                okTxt?.text = context?.resources?.getString(R.string.rs_ok_button_text)
            }
            SecondConfirmationType.notEnoughBlance -> {
                pannelTip?.text = context?.resources?.getString(R.string.rs_notenoughblance_dialog_tip_text)
                okTxt?.text = context?.resources?.getString(R.string.rs_isrecharge_text)
            }
            SecondConfirmationType.renewal -> {
                pannelTip?.text = context?.resources?.getString(R.string.rs_renewal_dialog_tip_text)
                okTxt?.text = context?.resources?.getString(R.string.rs_isok_renewal_text)
            }
            null -> {}
        }
        // The cancel label is set for every type, including a missing one.
        cancelTxt?.text = context?.resources?.getString(R.string.rs_cancel_button_text)

        // OK does not close the dialog itself; closing is left to the callback.
        okBtn?.setOnClickListener {
            okCallBack?.invoke(it)
        }

        // The callback runs before the dialog is dismissed.
        cancelBtn?.setOnClickListener {
            cancelCallBack?.invoke(it)
            dismissAllowingStateLoss()
        }
    }

    private fun setFont() {
        RSFontUtil.setFont(pannelTip, false)
        RSFontUtil.setFont(okTxt, false)
        RSFontUtil.setFont(cancelTxt, false)
    }

    /**
     * Replaces any callbacks set earlier.
     */
    fun setClicklistner(okClick: (View) -> Unit, cancelClick: (View) -> Unit) {
        okCallBack = okClick
        cancelCallBack = cancelClick
    }
}
