/*
 * Robolectric tests of SecondConfirmationDialog hosted on a bare activity. Each test shows a sheet
 * through the activity's fragment manager, then reads its views by id and its window attributes.
 * They check the texts for each SecondConfirmationType, the dimmed bottom window, the ok and
 * cancel callbacks, and closing on a night mode change.
 */
package com.yy.mobile.fansclub.common

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.yy.mobile.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SecondConfirmationDialogTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun show(sheet: SecondConfirmationDialog): Dialog {
        sheet.show(activity.fragmentManager, SecondConfirmationDialog.TAG)
        // show() only commits the transaction; running it now creates the dialog and the sheet's
        // view, so sheet.dialog is non-null on return.
        activity.fragmentManager.executePendingTransactions()
        return sheet.dialog
    }

    /**
     * The two !! fail a test at once if the sheet has no view yet or the id is missing from its
     * layout.
     */
    private fun view(sheet: SecondConfirmationDialog, id: Int) = sheet.view!!.findViewById<View>(id)!!

    private fun string(id: Int) = activity.getString(id)

    private fun text(sheet: SecondConfirmationDialog, id: Int) = (view(sheet, id) as TextView).text.toString()

    @Test
    fun showsTheTipAndOkTextOfItsTypeAtTheBottom() {
        // A tip of 0 marks a type expected to hide the tip panel; the ok text differs per type
        // while cancel is shared.
        for ((type, tip, ok) in listOf(
                Triple(SecondConfirmationType.isJoinFansClub, 0, R.string.rs_ok_button_text),
                Triple(SecondConfirmationType.notEnoughBlance, R.string.rs_notenoughblance_dialog_tip_text, R.string.rs_isrecharge_text),
                Triple(SecondConfirmationType.renewal, R.string.rs_renewal_dialog_tip_text, R.string.rs_isok_renewal_text))) {
            val sheet = SecondConfirmationDialog.newInstance(type)
            val window = show(sheet).window!!
            if (tip == 0) assertEquals(View.GONE, view(sheet, R.id.pannel_tip).visibility)
            else assertEquals(string(tip), text(sheet, R.id.pannel_tip))
            assertEquals(string(ok), text(sheet, R.id.okTxt))
            assertEquals(string(R.string.rs_cancel_button_text), text(sheet, R.id.cancelTxt))
            // Expects showing the sheet to leave the activity's resources on the zh locale.
            assertEquals("zh", activity.resources.configuration.locales[0].language)
            assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE))
            val lp = window.attributes
            assertEquals(Gravity.BOTTOM, lp.gravity)
            assertEquals(LayoutParams.MATCH_PARENT, lp.width)
            // Zero delta means the dim amount must be exactly 0.4, and the flag check below makes
            // sure it takes effect.
            assertEquals(0.4f, lp.dimAmount, 0f)
            assertTrue(lp.flags and LayoutParams.FLAG_DIM_BEHIND != 0)
            sheet.dismiss()
        }
    }

    @Test
    fun sheetWithoutTypeKeepsTheLayoutTexts() {
        // Built without newInstance, so no type is set; expects a visible but empty tip and the
        // layout's own ok text.
        val sheet = SecondConfirmationDialog()
        show(sheet)
        assertEquals(View.VISIBLE, view(sheet, R.id.pannel_tip).visibility)
        assertEquals("", text(sheet, R.id.pannel_tip))
        assertEquals(string(R.string.rs_ok_button_text), text(sheet, R.id.okTxt))
        assertEquals(string(R.string.rs_cancel_button_text), text(sheet, R.id.cancelTxt))
    }

    @Test
    fun okKeepsTheSheetOpenAndCancelClosesIt() {
        val clicks = mutableListOf<String>()
        val sheet = SecondConfirmationDialog.newInstance(SecondConfirmationType.renewal)
        // The first lambda is the ok callback, the second the cancel one.
        sheet.setClicklistner({ clicks += "ok" }, { clicks += "cancel" })
        val dialog = show(sheet)
        view(sheet, R.id.ok_btn).performClick()
        assertEquals(listOf("ok"), clicks)
        // Expects ok only to call back and leave the sheet open, whereas cancel also dismisses it.
        assertTrue(dialog.isShowing)
        view(sheet, R.id.cancel_btn).performClick()
        assertEquals(listOf("ok", "cancel"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    @Config(qualifiers = "night")
    fun closesWhenTheNightModeChangesEitherWay() {
        // Mutates the activity's own configuration in place, then delivers it as a configuration
        // change.
        val changeNightMode = { night: Int -> activity.onConfigurationChanged(setNightMode(activity, night)) }
        var dialog = show(SecondConfirmationDialog())
        // The night qualifier starts the activity in night mode, so this is no change and the
        // sheet stays; day then closes it, and a fresh sheet shown in day mode closes on the
        // switch back.
        changeNightMode(UI_MODE_NIGHT_YES)
        assertTrue(dialog.isShowing)
        changeNightMode(UI_MODE_NIGHT_NO)
        assertFalse(dialog.isShowing)
        dialog = show(SecondConfirmationDialog())
        changeNightMode(UI_MODE_NIGHT_YES)
        assertFalse(dialog.isShowing)
    }
}
