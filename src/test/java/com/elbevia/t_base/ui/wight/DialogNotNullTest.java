/*
 * Shows DialogNotNull on a Robolectric activity and checks that its cancel area dismisses it.
 */
package com.elbevia.t_base.ui.wight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.elbevia.t_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogNotNullTest {

	@Test
	public void showsAndItsButtonClosesIt() {
		// The dialog is built on a real activity, which is set up before the dialog is created.
		DialogNotNull dialog = new DialogNotNull(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		// Clicking linear_cancel dismisses the dialog.
		shown.findViewById(R.id.linear_cancel).performClick();
		assertFalse(shown.isShowing());
	}
}
