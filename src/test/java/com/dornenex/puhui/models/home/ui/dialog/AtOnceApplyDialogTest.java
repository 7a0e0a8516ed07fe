/*
 * Checks that the quick-apply dialog fills its views from the loan saved in MainApplication and
 * writes the user's choices straight back to it. A term button and the limit seek bar each update
 * the saved loan and the shown term and repayment without any confirm step.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-apply dialog shows the loan's limit and term and saves what the user picks. */
@RunWith(RobolectricTestRunner.class)
public class AtOnceApplyDialogTest {

    @Test
    public void theDialogShowsTheLoanAndSavesTheChosenLimitAndTerm() {
        GladlyStuLoan loan = new GladlyStuLoan();
        loan.setBorrowLimit("3000");
        loan.setBorrowCircle("6");
        // The dialog takes its values from the saved loan, so the loan must be saved before the
        // dialog is built.
        MainApplication.saveGladlyStuLoan(loan);
        AtOnceApplyDialog dialog = new AtOnceApplyDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertEquals("3000元", dialog.limit.getText().toString());
        assertEquals(3, dialog.limitSBbar.getProgress());
        assertEquals("6个月", dialog.loanTerm.getText().toString());

        dialog.twelveTermBtn.performClick();
        dialog.limitSBbar.setProgress(5);
        assertEquals("12", MainApplication.getGladlyStuLoan().getBorrowCircle());
        assertEquals("4000", MainApplication.getGladlyStuLoan().getBorrowLimit());
        assertEquals("12个月", dialog.loanTerm.getText().toString());
        // The repayment is worked out again from both new values, 4000 and 12 months.
        assertEquals("378.24", dialog.repaymentMoney.getText().toString());
    }
}
