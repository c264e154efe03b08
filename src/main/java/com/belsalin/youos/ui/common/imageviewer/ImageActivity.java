/*
 * Hosts an ImageFragment as the screen's single fragment, supplying the fragment, tag and layout
 * that its SingleFragmentActivity base asks for, and forwarding its own intent extras as the
 * fragment's arguments.
 */
package com.belsalin.youos.ui.common.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

/**
 * Activity for a single image in fullscreen mode with extended image controls like zooming or panning
 */
public class ImageActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        ImageFragment imageFragment = new ImageFragment();
        // Forwarding every extra lets callers set any ImageFragment option, such as a URI, an
        // attachment or the caption flags, not only the URL added by newIntent.
        imageFragment.setArguments(intent.getExtras());
        return imageFragment;
    }

    @Override
    protected String getTag() {
        return ImageFragment.class.getName();
    }

    @Override
    protected int getLayout() {
        return R.layout.simple_fragment_activity_transparent_appbar;
    }

    /**
     * Carries only a URL, so the fragment shows no caption field and no attachment details.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(ImageFragment.EXTRA_IMAGE_URL, url);
        return intent;
    }

}
