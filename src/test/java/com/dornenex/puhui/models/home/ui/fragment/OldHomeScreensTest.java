/*
 * Checks that four older home fragments still inflate when added directly onto MainActivity's
 * content view, with the Payroll identity saved first. It also checks their identity dialog and
 * ProductDetailAty. Each fragment's commit is executed at once and the looper is idled, so any
 * dialog it shows reaches ShadowDialog's list. Of the IdentityChooseDialogs shown, the last one
 * found is the one clicked.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.home.ui.activity.ProductDetailAty;
import com.dornenex.puhui.models.home.ui.dialog.IdentityChooseDialog;
import com.dornenex.puhui.models.home.ui.view.RefreshableLinearLayout;
import com.dornenex.puhui.models.home.ui.view.Repeating;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older home screens that nothing starts still open. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

    @Test
    public void theOlderHomeScreensOpen() {
        // Only the side effect matters here: the server must be in place before the activity's
        // requests go out.
        TestSupport.server();
        UserInfo info = new UserInfo();
        info.setIdentity("Payroll");
        MainApplication.saveUserInfo(info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // All four are added to the same container; each check only needs that fragment to be
        // added and to have a view.
        Fragment[] olds = {new HomeFragment(), new NewHomeFragment(), new LoanFragment(), new CreditFragment()};
        for (Fragment old : olds) {
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commit();
            // Runs the commit now, so isAdded and getView hold values on the next lines.
            main.getSupportFragmentManager().executePendingTransactions();
            TestSupport.idle();
            assertTrue(old.getClass().getSimpleName(), old.isAdded() && old.getView() != null);
        }
        assertTrue(olds[0].getView().findViewById(R.id.repeatingCustom) instanceof Repeating);
        assertTrue(olds[0].getView().findViewById(R.id.refreshableLLyt) instanceof RefreshableLinearLayout);

        IdentityChooseDialog identity = null; // NewHomeFragment's first show asks for it
        // Walks every shown dialog and keeps the last IdentityChooseDialog; identity stays null
        // only if none was shown.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            identity = shown instanceof IdentityChooseDialog ? (IdentityChooseDialog) shown : identity;
        }
        // Choosing should close the dialog and record that an identity was picked.
        identity.findViewById(R.id.selectidentity).performClick();
        assertFalse(identity.isShowing());
        assertTrue(MainApplication.isIdentityChosen());

        // ProductDetailAty must open from an intent with no extras.
        ProductDetailAty detail = Robolectric.buildActivity(ProductDetailAty.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailAty.class)).setup().get();
        assertNotNull(detail.findViewById(R.id.applybtn));
    }
}
