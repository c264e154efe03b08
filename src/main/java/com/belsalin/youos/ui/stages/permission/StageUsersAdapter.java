/*
 * Feeds a RecyclerView one row per stage user: role name and round picture, access date, and a ban
 * or unban toggle. The constructor injects Picasso and reads the picture size. setRoles swaps in a
 * sorted copy of new data, and updateStageUserItem edits one status in place. Taps go to listeners
 * set through the two setters, which are read at tap time.
 */
package com.belsalin.youos.ui.stages.permission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.ui.stages.generic.StageUserStatus;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class StageUsersAdapter extends RecyclerView.Adapter<StageUsersAdapter.RolesViewHolder> {

    @Inject YouOSApplication application;
    @Inject Picasso picasso;

    private final Context context;

    /**
     * Pixel size passed to ImageUtils when building the role image URL, read once from the
     * default_profile_image_size dimension.
     */
    private int imageViewSizeInPixels;

    /**
     * Held as given by the constructor, unsorted and uncopied; setRoles swaps in a new sorted
     * list. It must be non-null, as getItemCount calls size on it.
     */
    private List<StageUserResponse.StageUser> stageUsers;

    private OnRoleImageClickedListener onRoleImageClickedListener;
    private OnAccessButtonClickedListener onAccessButtonClickedListenerr;

    // Sorts by role public name, users without a role last
    private Comparator<StageUserResponse.StageUser> stageUserComparator = (lhs, rhs) -> lhs.getRole() == null
            ? (rhs.getRole() == null ? 0 : 1)
            : rhs.getRole() == null
            ? -1
            : lhs.getRole().getPublicName().compareTo(rhs.getRole().getPublicName());

    public StageUsersAdapter(Context context, List<StageUserResponse.StageUser> stageUsers) {
        this.context = context;
        this.stageUsers = stageUsers;
        YouOSApplication.getAppComponent(context).inject(this);
        imageViewSizeInPixels = this.context.getResources().getDimensionPixelSize(R.dimen.default_profile_image_size);
    }

    @Override
    public int getItemCount() {
        return stageUsers.size();
    }

    /**
     * Null or empty input gives an empty list, else a sorted copy, so the argument's own order is
     * untouched. Public names "b", none, "a" give rows "a", "b", then the user without a role.
     */
    public void setRoles(List<StageUserResponse.StageUser> roles) {
        stageUsers = new ArrayList<>();
        if (roles != null && !roles.isEmpty()) {
            stageUsers.addAll(roles);
            Collections.sort(stageUsers, stageUserComparator);
        }
    }

    /**
     * Returns the live internal list, so edits through it change what the adapter shows.
     */
    public List<StageUserResponse.StageUser> getRoles() {
        return stageUsers;
    }

    @Override
    public void onBindViewHolder(RolesViewHolder rolesViewHolder, int position) {
        StageUserResponse.StageUser stageUser = stageUsers.get(position);
        // With a role, the name and an image from a sized URL are shown, with the placeholder on
        // load error; without one, the name is blanked and the placeholder is loaded. Both are
        // circle-cropped.
        if (stageUser.getRole() != null) {
            rolesViewHolder.roleName.setText(stageUser.getRole().getPublicName());

            picasso.load(ImageUtils.buildRoleProfileImageUrl(stageUser.getRole(), imageViewSizeInPixels))
                    .error(R.drawable.person_placeholder)
                    .transform(new CircleBitmapTransformation())
                    .into(rolesViewHolder.roleImage);
        } else {
            rolesViewHolder.roleName.setText("");

            picasso.load(R.drawable.person_placeholder)
                    .transform(new CircleBitmapTransformation())
                    .into(rolesViewHolder.roleImage);
        }

        // Formats the access time as two-digit day, two-digit month and four-digit year, separated
        // by dots.
        String accessDate = new SimpleDateFormat("dd.MM.yyyy").format(stageUser.getDateTime());

        int resStatus, resButton, resImage;

        // Only an exact match with the banned status string picks the banned text, unban label and
        // red icon; any other value gets the access text, ban label and grey icon. The status must
        // be non-null, since equals is called on it.
        if (stageUser.getStageUserStatus().equals(StageUserStatus.STATUS_BANNED.getStatus())) {
            resStatus = R.string.stage_user_banned;
            resButton = R.string.stage_user_action_unban;
            resImage = R.drawable.block_18_red;
        } else {
            resStatus = R.string.stage_user_access;
            resButton = R.string.stage_user_action_ban;
            resImage = R.drawable.block_18_grey;
        }

        rolesViewHolder.roleAccessInfo.setText(context.getString(resStatus, accessDate));

        rolesViewHolder.changeStatusText.setText(context.getString(resButton));
        rolesViewHolder.changeStatusImage.setImageDrawable(
                context.getResources().getDrawable(resImage));

        // The listener field is read on each tap, so a listener set after binding still gets it;
        // with none set, the tap does nothing.
        rolesViewHolder.roleImage.setOnClickListener(v -> {
            if (onRoleImageClickedListener != null) {
                onRoleImageClickedListener.onRoleImageClicked(stageUser.getRoleId());
            }
        });

        rolesViewHolder.changeStatusLayout.setOnClickListener(v -> {
            if (onAccessButtonClickedListenerr != null) {
                // Hands over the status and role id of the item bound here, together with the
                // position this row was bound at.
                onAccessButtonClickedListenerr.onAccessButtonClicked(
                        stageUser.getStageUserStatus(),
                        stageUser.getRoleId(),
						position);
            }
        });
    }

    @Override
    public RolesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the item layout's layout parameters apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.stage_users_item, viewGroup, false);

        return new RolesViewHolder(itemView);
    }

    public static class RolesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.role_image) ImageView roleImage;
        @BindView(R.id.role_name) TextView roleName;
        @BindView(R.id.role_access_info) TextView roleAccessInfo;

        @BindView(R.id.change_status) LinearLayout changeStatusLayout;
        @BindView(R.id.change_status_image) ImageView changeStatusImage;
        @BindView(R.id.change_status_text) TextView changeStatusText;

        public RolesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnRoleImageClickedListener(OnRoleImageClickedListener onRoleImageClickedListener) {
        this.onRoleImageClickedListener = onRoleImageClickedListener;
    }

    public void setOnAccessButtonClickedListenerr(OnAccessButtonClickedListener onAccessButtonClickedListenerr) {
        this.onAccessButtonClickedListenerr = onAccessButtonClickedListenerr;
    }

    /**
     * Sets the status on the stored item at position, which must be within the list; the row shows
     * the new texts only on its next bind.
     */
    public void updateStageUserItem(int position, String status) {
        stageUsers.get(position).setStageUserStatus(status);
    }

    public interface OnRoleImageClickedListener {
        void onRoleImageClicked(String roleId);
    }

    public interface OnAccessButtonClickedListener {
        void onAccessButtonClicked(String status, String roleId, int position);
    }
}
