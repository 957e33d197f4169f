/*
 * Edit-text preference whose summary always shows its current stored text.
 */
package com.mivifen.qualetra_android.ui;

import android.content.Context;
import android.util.AttributeSet;

public class EditTextPreference extends android.preference.EditTextPreference {
	public EditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Reapplies the summary so the newly saved text appears.
		setSummary(getSummary());
	}

	@Override
	public CharSequence getSummary() {
		return getText();
	}
}
