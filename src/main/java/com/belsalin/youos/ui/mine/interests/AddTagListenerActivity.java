/*
 * Hosts the fragment that adds or edits a TagListener. It hands that fragment the TagListener read
 * from the launching intent, and names the fragment by its class name.
 */
package com.belsalin.youos.ui.mine.interests;

import android.support.v4.app.Fragment;

import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class AddTagListenerActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// When the extra is absent this yields null, and the fragment then opens as an add screen.
		TagListener tagListener = (TagListener)getIntent().getSerializableExtra(AddTagListenerFragment.EXTRA_TAG_LISTENER);
		return AddTagListenerFragment.newInstance(tagListener);
	}

	@Override
	protected String getTag() {
		return AddTagListenerFragment.class.getName();
	}	
}
