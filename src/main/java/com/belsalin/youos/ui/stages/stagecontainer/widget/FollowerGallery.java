/*
 * Shows a horizontal row of follower pictures for a list of roles, with a "+N" text button when
 * there are more roles than fit. updateView clears the row, shuffles the roles and adds one image
 * per visible role. It then adds an optional more button and, when slots are left, two weighted
 * spacers that center the content. Image views are recycled through a pool so repeated updates
 * reuse views made earlier, and clicks go to the FollowingGalleryListener. The roles and the slot
 * limit survive state saving through SavedState.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FollowerGallery extends LinearLayout {

    @Inject
    Picasso picasso;

    /**
     * Read inside the click handlers, so it must be set before the user can tap a picture or the
     * more button.
     */
    protected FollowingGalleryListener followingGalleryListener;

    /**
     * Every image view getNextImageView has built; clearView copies all of them back into the
     * pool, where reuse takes from the end.
     */
    protected List<ImageView> imageViews;
    protected List<ImageView> imageViewPool;
    protected List<Role> roles;
    /**
     * Total slots for pictures plus the more button.
     */
    protected int maxNumberOfVisibleRoles = 7;

    private Transformation bitmapTransformation;
    protected Context context;

    public FollowerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FollowerGallery(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FollowerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Called by every constructor; injection must happen here so picasso is set before any image
     * loads.
     */
    public void init() {
        YouOSApplication.getAppComponent(context).inject(this);
        roles = Collections.emptyList();
        bitmapTransformation = new CircleBitmapTransformation();
        imageViewPool = new ArrayList<>();
        imageViews = new ArrayList<>();
    }

    /**
     * Reuses a pooled view when one exists, else builds one with zero width, weight 1 and 4dp side
     * margins so all slots share the row equally. Only newly built views are recorded in
     * imageViews, so that list holds each view once.
     */
    protected ImageView getNextImageView() {
        final int imageViewPoolSize = imageViewPool.size();
        ImageView imageView;
        //if pool contains imageViews -> use them -> else create new views
        if(imageViewPoolSize > 0) {
            imageView = imageViewPool.remove(imageViewPoolSize - 1);
        } else {
            imageView = new ImageView(context);

            final LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            final int margin = ImageUtils.convertDpToPixel(4.0F);
            layoutParams.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setAdjustViewBounds(true);

            imageViews.add(imageView);
        }
        return imageView;
    }

    /**
     * Detaches every child and refills the pool with all known image views; the more button and
     * spacers are not pooled and are rebuilt on each update.
     */
    protected void clearView() {
        removeAllViews();
        imageViewPool.clear();
        imageViewPool.addAll(imageViews);
    }

    protected void updateView() {
        clearView();

        //shuffle list
        Collections.shuffle(roles);

        //display at most n - 1 roles or n roles
        final int numberOfVisibleRoles;
        // With max 7: 5 roles show all 5 pictures; 10 roles show 6 pictures and leave the seventh
        // slot for a "+4" button.
        if(roles.size() <= maxNumberOfVisibleRoles) {
            numberOfVisibleRoles = Math.min(roles.size(), maxNumberOfVisibleRoles);
        } else {
            numberOfVisibleRoles = maxNumberOfVisibleRoles - 1;
        }

        //add image views for roles, don't display all roles -> there are too many -> provide Button more to show a full list/detail page of roles
        for(int i = 0; i < numberOfVisibleRoles; ++i) {
            addView(getImageViewForRole(roles.get(i)));
        }

        //space to distribute filler views to
        int occupiedSlots = numberOfVisibleRoles;

        //add more button if more roles are available than maxNumberOfVisibleRoles
        if(roles.size() > maxNumberOfVisibleRoles) {
            TextView morebutton = new TextView(context);

            final LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            final int margin = ImageUtils.convertDpToPixel(4.0F);
            layoutParams.setMargins(margin, 0, margin, 0);
            morebutton.setLayoutParams(layoutParams);

            // Counts the roles not shown as pictures, e.g. 10 - 6 = 4.
            morebutton.setText("+" + (roles.size() - numberOfVisibleRoles));
            morebutton.setTextSize(16);
            morebutton.setTextColor(context.getResources().getColor(R.color.text_color_major));
            morebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full shuffled list is passed, not only the hidden roles.
                    followingGalleryListener.onMoreClicked(roles);
                }
            });
            addView(morebutton);

            //update occupied slots -> more button is not an image view
            occupiedSlots++;
        }

        //fill unoccupied slots with some spacing views
        if(occupiedSlots < maxNumberOfVisibleRoles) {
            float fillerWeight = (float)(maxNumberOfVisibleRoles - occupiedSlots)/2.0F;

            View left = new View(context);
            final int margin = ImageUtils.convertDpToPixel(4.0F);
            final LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParamsLeft.weight = fillerWeight;
            layoutParamsLeft.setMargins(margin, 0, margin, 0);
            left.setLayoutParams(layoutParamsLeft);
            // Index 0 puts the left spacer before the pictures already added.
            addView(left, 0);

            View rigth = new View(context);
            final LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParamsRight.weight = fillerWeight;
            layoutParamsRight.setMargins(margin, 0, margin, 0);
            rigth.setLayoutParams(layoutParamsRight);
            addView(rigth);
        }
    }

    protected ImageView getImageViewForRole(final Role role) {
        ImageView imageView = getNextImageView();

        if(role.hasPicture()) {
            // Roles with a picture load their profile image at size 128 through ImageUtils; others
            // get the placeholder drawable, and both go through the shared bitmap transformation.
            picasso.load(ImageUtils.buildRoleProfileImageUrl(role, 128))
                    .transform(bitmapTransformation)
                    .into(imageView);
        } else {
            picasso.load(R.drawable.profile_placeholder).transform(bitmapTransformation).into(imageView);
        }

        // A recycled view gets a fresh listener that replaces the one bound to the role it showed
        // before.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followingGalleryListener.onFollowerClicked(role);
            }
        });

        return imageView;
    }

    /**
     * Only stores the list; the row changes on the next updateView, which
     * setMaxNumberOfVisibleRoles triggers.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setMaxNumberOfVisibleRoles(int numberOfVisibleRoles) {
        this.maxNumberOfVisibleRoles = numberOfVisibleRoles;
        updateView();
    }

    public void setFollowingGalleryListener(FollowingGalleryListener followingGalleryListener) {
        this.followingGalleryListener = followingGalleryListener;
    }

    ///restore and store state of this view

    @Override public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);

        //end

        ss.roles = roles;
        ss.maxNumberOfVisibleRoles = this.maxNumberOfVisibleRoles;

        return ss;
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        //begin boilerplate code so parent classes can restore state
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        //end

        ///restore members
        setRoles(ss.roles);
        // Roles are set first because setting the slot limit rebuilds the row from them.
        setMaxNumberOfVisibleRoles(ss.maxNumberOfVisibleRoles);
    }

    static class SavedState extends BaseSavedState {
        protected List<Role> roles;
        protected int maxNumberOfVisibleRoles;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel writes them: slot limit, role count, then
         * each role as a Serializable.
         */
        private SavedState(Parcel in) {
            super(in);
            maxNumberOfVisibleRoles = in.readInt();
            int numFollowers = in.readInt();
            roles = new ArrayList<>(numFollowers);
            for(int i = 0; i < numFollowers; ++i) {
                roles.add((Role) in.readSerializable());
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(maxNumberOfVisibleRoles);
            out.writeInt(roles.size());
            for(Role r : roles) {
                out.writeSerializable(r);
            }
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
