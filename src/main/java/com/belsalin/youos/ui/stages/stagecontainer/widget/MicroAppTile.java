/*
 * Shows one micro app as a tile: a title, up to four circular follower avatars loaded through
 * Picasso, a call-to-action button labelled and coloured by stage type, and like and following
 * icons. Construction picks a small or large layout from a styleable flag, inflates it into this
 * LinearLayout, injects Picasso and binds the child views; the setters need all of that done
 * first. The fields hold the last values shown, so onSaveInstanceState can write them into a
 * SavedState and onRestoreInstanceState can replay them through the same setters.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MicroAppTile extends LinearLayout {
    /**
     * Number of avatar slots; it must match the four bound gallery views copied into
     * followerGalleryItems.
     */
    private static final int NUM_FOLLOWERS = 4;

    protected String title;
    protected String subtitle;
    protected String type;
    protected List<Role> followers;
    protected boolean isFollowed;
    protected boolean isLiked;

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.followers_gallery_1)
    ImageView followerGallery1;
    @BindView(R.id.followers_gallery_2)
    ImageView followerGallery2;
    @BindView(R.id.followers_gallery_3)
    ImageView followerGallery3;
    @BindView(R.id.followers_gallery_4)
    ImageView followerGallery4;
    @BindView(R.id.likeIcon)
    ImageView likeIcon;
    @BindView(R.id.followingIcon)
    ImageView followingIcon;
    @BindView(R.id.call_to_action)
    Button callToActionView;

    /**
     * Indexed by follower position, so setFollowers can loop over the slots instead of naming each
     * view.
     */
    ImageView[] followerGalleryItems = new ImageView[NUM_FOLLOWERS];

    @Inject
    Picasso picasso;

    private Context context;
    private CircleBitmapTransformation circleTransformation;
    /**
     * Selects the large layout, and makes hidden icons GONE instead of INVISIBLE.
     */
    private boolean showLarge;

    public MicroAppTile(Context context) {
        this(context, null);
    }

    public MicroAppTile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroAppTile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        // Reads the tile's XML attributes with defStyle as the default style attribute; the array
        // is recycled once the value is read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MicroAppTile, defStyle, 0);
        // Index 0 is the first attribute declared in the MicroAppTile styleable; it defaults to
        // false, which gives the small layout.
        showLarge = a.getBoolean(0, false);
        a.recycle();
        int resourceId = showLarge ? R.layout.micro_app_tile_large : R.layout.micro_app_tile;

        // Inflating must come before ButterKnife.bind, which looks up the child views by id inside
        // this layout and fails if one is missing.
        inflate(context, resourceId, this);
        // Picasso is injected here, before any setFollowers call can use it.
        YouOSApplication.getAppComponent(context).inject(this);
        ButterKnife.bind(this);
        // These copies run after binding, because before it the gallery fields are still null.
        followerGalleryItems[0] = followerGallery1;
        followerGalleryItems[1] = followerGallery2;
        followerGalleryItems[2] = followerGallery3;
        followerGalleryItems[3] = followerGallery4;
        circleTransformation = new CircleBitmapTransformation();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public List<Role> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Role> followers) {
        this.followers = followers;
        // Every slot is visited: the first followers.size() slots get an avatar and the rest are
        // cleared, so a recycled tile shows no old faces. With two followers, slots 0 and 1 load
        // images and slots 2 and 3 are emptied; a fifth or later follower is not shown.
        for(int i = 0; i < NUM_FOLLOWERS; i++) {
            if(i < followers.size()) {
                Role role = followers.get(i);
                // Asks for an image sized to 32 dp converted to pixels, the avatar size.
                String roleImageUrl = ImageUtils.buildRoleProfileImageUrl(role, ImageUtils.convertDpToPixel(32.0F));

                // The placeholder shows while loading and also on failure; fit resizes the image
                // to the ImageView's bounds, and the transformation crops the bitmap to a circle.
                picasso.load(roleImageUrl)
                        .placeholder(R.drawable.profile_placeholder)
                        .error(R.drawable.profile_placeholder)
                        .fit()
                        .transform(circleTransformation)
                        .into(followerGalleryItems[i]);
            } else {
                followerGalleryItems[i].setImageDrawable(null);
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        int primaryColor;
        // type is compared by equals against each StageType's string, so it must not be null; any
        // unmatched type gets the generic "Stage" label and the primary colour.
        if(type.equals(StageType.TALK.getStageType())) {
            callToActionView.setText("Chat");
            primaryColor = context.getResources().getColor(R.color.chat_primary_color);
        } else if(type.equals(StageType.GALLERY.getStageType())) {
            callToActionView.setText(R.string.gallery);
            primaryColor = context.getResources().getColor(R.color.gallery_primary_color);
        } else if(type.equals(StageType.CONTENT_EVENT.getStageType())) {
            callToActionView.setText(R.string.event);
            primaryColor = context.getResources().getColor(R.color.primary);
        } else if(type.equals(StageType.CONTENT_GROUP.getStageType())) {
            callToActionView.setText(R.string.group);
            primaryColor = context.getResources().getColor(R.color.primary);
        } else {
            callToActionView.setText("Stage");
            primaryColor = context.getResources().getColor(R.color.primary);
        }

        // mutate gives this button its own drawable state, so setting the colour does not recolour
        // other views that share the same background resource; the cast needs the layout's button
        // background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) callToActionView.getBackground().mutate();
        drawable.setColor(primaryColor);
        drawable.invalidateSelf();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.title = title;
        ss.type = type;
        ss.followers = followers;
        ss.isLiked = isLiked;
        ss.isFollowed = isFollowed;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state that onSaveInstanceState produced.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        // Setters are used instead of plain assignment so the restored values also reach the
        // views.
        setTitle(ss.title);
        setType(ss.type);
        setFollowers(ss.followers);
        setIsLiked(ss.isLiked);
        setIsFollowed(ss.isFollowed);
    }

    protected void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
        if(isLiked) {
            likeIcon.setVisibility(VISIBLE);
        } else {
            // Large tiles collapse the hidden icon so it takes no space; small tiles keep its
            // space so the layout doesn't shift.
            int visibility = showLarge ? GONE : INVISIBLE;
            likeIcon.setVisibility(visibility);
        }
    }

    protected void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
        if(isFollowed) {
            followingIcon.setVisibility(VISIBLE);
        } else {
            int visibility = showLarge ? GONE : INVISIBLE;
            followingIcon.setVisibility(visibility);
        }
    }

    /**
     * Carries the tile's display values across state saving. The parcel holds, in order: title,
     * type, follower count, each follower, then the liked and followed flags.
     */
    static class SavedState extends BaseSavedState {
        String title;
        String type;
        List<Role> followers;
        boolean isLiked;
        boolean isFollowed;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields back in exactly the order writeToParcel wrote them, so any change to one
         * side must be mirrored on the other.
         */
        private SavedState(Parcel in) {
            super(in);

            this.title = in.readString();
            this.type = in.readString();
            int numFollowers = in.readInt();
            this.followers = new ArrayList<>(numFollowers);
            for(int i = 0; i < numFollowers; i++) {
                // Each Role was written with writeSerializable, so Role must be Serializable.
                this.followers.add((Role)in.readSerializable());
            }

            // The array must be sized two to match the length written, with liked at index 0 and
            // followed at index 1.
            boolean[] bools = new boolean[2];
            in.readBooleanArray(bools);
            isLiked = bools[0];
            isFollowed = bools[1];
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeString(this.title);
            out.writeString(this.type);
            // The count tells the reader how many serialized roles follow.
            out.writeInt(this.followers.size());
            for(Role r : this.followers) {
                out.writeSerializable(r);
            }
            boolean[] bools = { this.isLiked, this.isFollowed };
            out.writeBooleanArray(bools);
        }

        /**
         * Lets Android rebuild a SavedState from a parcel through the private Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
