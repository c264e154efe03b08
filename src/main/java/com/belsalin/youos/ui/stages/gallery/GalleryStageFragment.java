/*
 * Lists a stage's gallery items in a two-column grid and opens the viewer when an item is tapped.
 * The activity calls initialize with the stage, which asks the presenter for that stage's items.
 * The presenter answers through showGalleryItems, which refills the adapter, toggles the empty
 * view and passes the stage's read-only flag back to the activity. Lifecycle calls are forwarded
 * to the presenter: the view is set in onCreateView and unbound in onDestroyView, then resume,
 * pause and destroy follow. New items are appended through onGalleryItemAdded without a reload.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GalleryStageFragment extends AbstractRecyclerViewFragment implements GalleryStagePresenter.View, AppBarLayout.OnOffsetChangedListener {

    @Inject
    GalleryStagePresenter presenter;

    @Inject
    Session session;

    private GalleryItemAdapter galleryItemAdapter;

    private Stage stage;
    private Role author;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens here, before onCreateView calls presenter.setView.
        fragmentComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter.setView(this);
        return view;
    }

    /**
     * reloadData does nothing while stage is null, so items load only after this call.
     */
    public void initialize(Stage stage, boolean subscribedStage, Role author) {
        this.stage = stage;
        this.author = author;
        reloadData();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two items per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public boolean isUseBottomOffsetDecoration() {
        return false;
    }

    @Override
    public boolean isDividerVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

        AnalyticsHelper.logEvent("GALLERY_DETAIL_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void reloadData() {
        // Before initialize, stage is null and no request is sent.
        if (null != stage) {
            presenter.getGalleryItems(stage.getStageId());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Each call builds a new adapter with an empty list. The field keeps it for
        // showGalleryItems and onGalleryItemAdded, which therefore need this method to have run
        // first.
        galleryItemAdapter = new GalleryItemAdapter(getContext(), new ArrayList<>(), locale);
        galleryItemAdapter.setOnItemClickListener(item -> onShowGalleryItemClicked(item));

        return galleryItemAdapter;
    }

    @Override
    public void onGalleryItemDeleted(String itemId) {
    }

    @Override
    public void showGalleryItems(List<GalleryItem> galleryItems, boolean isStageReadOnly) {
        if(galleryItems.isEmpty()) {
            showEmptyView(R.drawable.empty_state_wasabi_happy, null,
                    getResources().getString(R.string.empty_gallery_message));
        } else {
            hideEmptyView();
        }

        // Clearing before adding replaces the whole list, and notifyDataSetChanged redraws every
        // row.
        galleryItemAdapter.clear();
        galleryItemAdapter.addGalleryItems(galleryItems);
        galleryItemAdapter.notifyDataSetChanged();

        // Relies on stage having been set by initialize. The updated flag then drives the
        // activity's button visibility.
        stage.setReadOnly(isStageReadOnly);
        Activity parentActivity = getParentActivity();

        // Only a GalleryStageActivity host updates its button.
        if (null != parentActivity && parentActivity instanceof GalleryStageActivity) {
            ((GalleryStageActivity)parentActivity).updateReadOnlyState(stage);
        }
    }

    @Override
    public void updateGalleryItemDetails(String galleryItemId, int votes, boolean hasUserVoted, Role author) {
        // This view never receives item updates, so a call here is treated as a programming error.
        throw new AssertionError("Gallery items are not updated in GalleryStageFragment!");
    }

    final void onShowGalleryItemClicked(GalleryItem item) {
        Context context = getParentActivity();

        if (context != null) {
            Intent intent = ViewGalleryItemActivity.newIntent(context, item);

            // author must be non-null here. When the session's role is the stage author, the
            // viewer is opened with the stageAdmin flag.
            if (session.getRoleId().equals(author.getId()))
                intent.putExtra("stageAdmin", true);

            context.startActivity(intent);
        }
    }

    public void onGalleryItemAdded(GalleryItem galleryItem) {
        // Appends the single item to the existing list instead of reloading from the presenter.
        galleryItemAdapter.addGalleryItems(Collections.singletonList(galleryItem));
        galleryItemAdapter.notifyDataSetChanged();
    }
}
