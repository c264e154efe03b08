/*
 * Feeds a RecyclerView with one tile per StageContainer, in sorted order, plus an optional
 * trailing "add" tile. setMicroApps and setShowAddTile change the data and refresh the whole list.
 * getItemCount, getItemViewType and onBindViewHolder all work out positions from those same two
 * fields. Binding copies the title, followers, type, follow state and like state into a
 * MicroAppTile, where follow state comes from matching the injected session's role id. Clicks go
 * to the single registered listener.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MicroAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_APP_TILE = 0;
    private static final int VIEW_TYPE_NEW_TILE = 1;

    /**
     * Filled by the app component in the constructor; isFollowing reads it on every bind.
     */
    @Inject
    Session session;

    protected List<StageContainer> microApps = new ArrayList<>();
    protected boolean showAddTile;

    private OnItemClickedListener onItemClickedListener;

    public MicroAppListAdapter(Context context) {
        // Injection happens here, so session is set before any bind can call isFollowing.
        YouOSApplication.getAppComponent(context).inject(this);
    }

    public void setMicroApps(List<StageContainer> microApps) {
        this.microApps = microApps;
        // Sorts in place using StageContainer's natural ordering; the field shares the caller's
        // list, so the caller sees the new order too.
        Collections.sort(microApps);
        notifyDataSetChanged();
    }

    public void setShowAddTile(boolean showAddTile) {
        this.showAddTile = showAddTile;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile only ever takes the one position just past the last app. With 3 apps and
        // showAddTile true, positions 0 to 2 are app tiles and position 3 is the add tile; with
        // showAddTile false every position is an app tile.
        if (position < microApps.size() || !showAddTile) {
            return VIEW_TYPE_APP_TILE;
        }
        return VIEW_TYPE_NEW_TILE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case VIEW_TYPE_APP_TILE:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.micro_app_list_item, parent, false);
                result = new MicroAppTileViewHolder(view);
                break;
            case VIEW_TYPE_NEW_TILE:
                View newView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.micro_app_new_list_item, parent, false);
                result = new MicroAppNewTileViewHolder(newView);
                break;
        }
        return result;
    }

    /**
     * Returns true as soon as any follower's id equals the session's role id; an empty list gives
     * false.
     */
    protected boolean isFollowing(List<Role> followers) {
        for(Role role : followers) {
            if(role.getId().equals(session.getRoleId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checking both the holder class and the view type for the position keeps a holder from
        // being filled with the wrong kind of item.
        if (holder instanceof MicroAppTileViewHolder &&
                getItemViewType(position) == VIEW_TYPE_APP_TILE) {
            MicroAppTileViewHolder microAppHolder = (MicroAppTileViewHolder)holder;
            StageContainer microApp = microApps.get(position);
            microAppHolder.microAppTile.setTitle(microApp.getStage().getTitle());
            microAppHolder.microAppTile.setFollowers(microApp.getFollowers());
            microAppHolder.microAppTile.setType(microApp.getStage().getStageType());
            microAppHolder.microAppTile.setIsFollowed(isFollowing(microApp.getFollowers()));
            microAppHolder.microAppTile.setIsLiked(microApp.getStage().isLikedByUser());
            // The lambda captures this item's StageContainer, and a recycled tile gets a new
            // listener on each bind, so it reports the item now shown. The listener field is read
            // at click time, so a listener set after binding still receives clicks.
            microAppHolder.microAppTile.setOnClickListener(view -> {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onMicroAppClicked(microApp.getStage());
                }
            });
        } else if (holder instanceof MicroAppNewTileViewHolder &&
                getItemViewType(position) == VIEW_TYPE_NEW_TILE) {
            MicroAppNewTileViewHolder microAppHolder = (MicroAppNewTileViewHolder)holder;
            microAppHolder.view.setOnClickListener(view -> {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onNewMicroAppClicked();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row when the add tile is shown; for example, 3 apps give 4 rows.
        return microApps.size() + (showAddTile ? 1 : 0);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onMicroAppClicked(Stage stage);
        void onNewMicroAppClicked();
    }

    public static class MicroAppTileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.micro_app_tile)
        MicroAppTile microAppTile;

        public MicroAppTileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class MicroAppNewTileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the root view so bind can attach the add-tile click listener to it.
         */
        View view;

        public MicroAppNewTileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
