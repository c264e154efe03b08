package com.belsalin.youos.ui.activity.stages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Lists the user's activity stages (chats, group chats, moments), newest activity first, with the
 * last message and the number of unread messages. A long press offers the delete entry (menu item
 * id 0, the row position in its order), which the fragment handles.
 */
public class ActivityStagesAdapter extends RecyclerView.Adapter<ActivityStagesAdapter.ActivityStageViewHolder> {

    public static final int MENU_ITEM_DELETE_STAGE = 0;

    @Inject YouOSApplication application;
    @Inject Picasso picasso;
    @Inject Session session;
    @Inject Database database;

    private List<ActivityStage> activityStages;
    private OnStageClickListener onStageClickListener;
    private OnProfileImageClickListener onProfileImageClickListener;
    private DateFormat timeFormat, dateFormat;
    private Transformation circleTransformation;
    private int imageSize;

    /**
     * The passed list becomes the backing list. The position is not needed to show a row.
     */
    public ActivityStagesAdapter(Context context, List<ActivityStage> activityStages, Position currentPosition, Locale userLocale) {
        YouOSApplication.getAppComponent(context).inject(this);
        this.activityStages = activityStages;
        // Today's activity shows its time, older activity its date, both in the user's locale.
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, userLocale);
        this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, userLocale);
        this.circleTransformation = new CircleBitmapTransformation();
        this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.default_profile_image_size);
    }

    /**
     * replace = true drops the rows shown so far. The list is then sorted by last activity, newest
     * first; stages without an activity date go last.
     */
    public void addActivityStages(List<ActivityStage> stages, boolean replace) {
        if (replace) {
            activityStages.clear();
        }
        activityStages.addAll(stages);
        Collections.sort(activityStages, new Comparator<ActivityStage>() {
            @Override
            public int compare(ActivityStage lhs, ActivityStage rhs) {
                long lDate = lhs.getLastActivity() != null ? lhs.getLastActivity().getTime() : 0;
                long rDate = rhs.getLastActivity() != null ? rhs.getLastActivity().getTime() : 0;
                return Long.compare(rDate, lDate);
            }
        });
        notifyDataSetChanged();
    }

    public ActivityStage getActivityStageByPosition(int position) {
        return activityStages.get(position);
    }

    public void removeActivityStage(int position) {
        activityStages.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears the unread count of the stage and stores it, so the badge stays cleared on the next
     * load from the database.
     */
    public void resetUnreadMessages(ActivityStage activityStage) {
        activityStage.clearUnreadMessages();
        database.addActivityStages(session.getUserId(), Collections.singletonList(activityStage));
        int position = activityStages.indexOf(activityStage);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return activityStages.size();
    }

    @Override
    public ActivityStageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_stage_item, viewGroup, false);
        return new ActivityStageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActivityStageViewHolder viewHolder, int position) {
        final ActivityStage activityStage = activityStages.get(position);

        viewHolder.title.setText(activityStage.getTitle());
        viewHolder.lastMessage.setText(activityStage.getLastMessage());

        Date lastActivity = activityStage.getLastActivity();
        if (lastActivity == null) {
            viewHolder.lastActivity.setText("");
        } else {
            DateFormat format = DateUtils.isToday(lastActivity.getTime()) ? timeFormat : dateFormat;
            viewHolder.lastActivity.setText(format.format(lastActivity));
        }

        int numUnreadMessages = activityStage.getNumUnreadMessages();
        if (numUnreadMessages > 0) {
            viewHolder.unreadCount.setText(String.valueOf(numUnreadMessages));
            viewHolder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadCount.setVisibility(View.GONE);
        }

        // A stage without an image shows the placeholder.
        String imageUrl = ImageUtils.buildImageUrl(activityStage.getImage(), imageSize);
        if (imageUrl == null) {
            picasso.load(R.drawable.profile_placeholder)
                    .transform(circleTransformation)
                    .into(viewHolder.image);
        } else {
            picasso.load(imageUrl)
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.profile_placeholder)
                    .fit().transform(circleTransformation)
                    .into(viewHolder.image);
        }

        viewHolder.itemView.setOnClickListener(view -> {
            if (onStageClickListener != null) {
                onStageClickListener.onStageClicked(activityStage);
            }
        });
        viewHolder.image.setOnClickListener(view -> {
            if (onProfileImageClickListener != null) {
                onProfileImageClickListener.onProfileImageClicked(activityStage);
            }
        });
    }

    public void setOnStageClickListener(OnStageClickListener onStageClickListener) {
        this.onStageClickListener = onStageClickListener;
    }

    public void setOnProfileImageClickListener(OnProfileImageClickListener onProfileImageClickListener) {
        this.onProfileImageClickListener = onProfileImageClickListener;
    }

    public interface OnStageClickListener {
        void onStageClicked(ActivityStage activityStage);
    }

    public interface OnProfileImageClickListener {
        void onProfileImageClicked(ActivityStage activityStage);
    }

    /**
     * Holds the views of one row. A long press opens the context menu with the delete entry.
     */
    public class ActivityStageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        ImageView image;
        TextView title;
        TextView lastMessage;
        TextView lastActivity;
        TextView unreadCount;

        public ActivityStageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.activityStageImage);
            title = (TextView) itemView.findViewById(R.id.activityStageTitle);
            lastMessage = (TextView) itemView.findViewById(R.id.activityStageLastMessage);
            lastActivity = (TextView) itemView.findViewById(R.id.activityStageTime);
            unreadCount = (TextView) itemView.findViewById(R.id.activityStageUnreadCount);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The order carries the row's adapter position for the fragment's delete handler.
            menu.clear();
            menu.add(Menu.NONE, MENU_ITEM_DELETE_STAGE, getAdapterPosition(), R.string.action_delete);
        }
    }
}
