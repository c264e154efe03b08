/*
 * Hosts a single StagePrivacySettingsFragment built from the launching intent's "event" flag and
 * its serialized "stagePrivacySettings" extra. Edited settings go back to the caller under the
 * same key with RESULT_OK. The back button and the toolbar home button both go through onFinish,
 * which asks the fragment to validate and stores the result only when the settings are valid. When
 * they are invalid, the activity stays open.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class StagePrivacySettingsActivity extends SingleFragmentActivity {
	/**
	 * Assigned in createFragment; onFinish dereferences it, so it must be set before back or home
	 * is handled.
	 */
	protected StagePrivacySettingsFragment stagePrivacySettingsFragment;

	@Override
	protected Fragment createFragment() {
		// Falls back to false when the caller did not put an "event" extra.
		final boolean isEvent = this.getIntent().getBooleanExtra("event", false);
		final StagePrivacySettings settings = (StagePrivacySettings) this.getIntent().getExtras().getSerializable("stagePrivacySettings");

		this.stagePrivacySettingsFragment = StagePrivacySettingsFragment.newInstance(settings, isEvent);
		return this.stagePrivacySettingsFragment;
	}

	@Override
	protected String getTag() {
		return StagePrivacySettingsFragment.class.getName();
	}

	@Override
	public void onBackPressed() {
		// When validation fails, the back press is consumed and the activity is not closed.
		if (this.onFinish()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean retval = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				if (this.onFinish()) {
					this.supportFinishAfterTransition();
				}
				break;
			default:
				retval = super.onOptionsItemSelected(item);
		}

		return retval;
	}

	/**
	 * Returns true only when the fragment reports its settings as valid, and in that case the
	 * result has already been set before the caller closes the activity.
	 */
	protected boolean onFinish() {
		final boolean valid = this.stagePrivacySettingsFragment.validatePrivacySettings();
		if (valid) {
			this.storeResult();
		}
		return valid;
	}

	/**
	 * setResult only records the data; the caller receives it when this activity finishes.
	 */
	protected void storeResult() {
		final StagePrivacySettings privacySettings = this.stagePrivacySettingsFragment.getPrivacySettings();
		final Intent data = new Intent();
		data.putExtra("stagePrivacySettings", privacySettings);
		this.setResult(Activity.RESULT_OK, data);
	}
}
