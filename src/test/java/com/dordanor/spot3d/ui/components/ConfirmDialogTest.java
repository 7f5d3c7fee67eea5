/*
 * Shows a ConfirmDialog and checks its title text and that confirm does nothing until a listener
 * is set, after which it calls the listener and dismisses the dialog.
 */
package com.dordanor.spot3d.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.privitro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void showsItsLayoutAndConfirmsOnlyWithAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("Delete this account? This cannot be undone.", title.getText().toString());

        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue("no listener: confirm does nothing", dialog.isShowing());

        final boolean[] confirmed = {false};
        // The one-element array lets the lambda change a value the test reads afterwards.
        dialog.setOnConfirmListener(() -> confirmed[0] = true);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
