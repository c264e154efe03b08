package com.belsalin.youos.ui.stages.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Tiles of a gallery stage's items for a two-column grid: the image, cropped square, and its
 * description.
 */
public class GalleryItemAdapter extends RecyclerView.Adapter<GalleryItemAdapter.GalleryItemViewHolder> {

    @Inject
    Picasso picasso;

    public interface OnItemClickListener {
        void onGalleryItemClicked(GalleryItem item);
    }

    private OnItemClickListener onItemClickListener;
    private final List<GalleryItem> galleryItems;
    /**
     * Half the screen width in pixels, requested as the image width of each tile.
     */
    private final int imageWidth;

    /**
     * The list is kept by reference, so clear and addGalleryItems change the caller's list too.
     * Callers notify the view themselves.
     */
    public GalleryItemAdapter(Context context, List<GalleryItem> galleryItems, Locale locale) {
        this.galleryItems = galleryItems;
        this.imageWidth = ImageUtils.getScreenSize(context).x / 2;
        YouOSApplication.getAppComponent(context).inject(this);
    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    public void clear() {
        galleryItems.clear();
    }

    public void addGalleryItems(List<GalleryItem> items) {
        galleryItems.addAll(items);
    }

    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.description) TextView description;

        public GalleryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public GalleryItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gallery_stage_item, viewGroup, false);
        return new GalleryItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GalleryItemViewHolder viewHolder, int position) {
        final GalleryItem item = galleryItems.get(position);

        picasso.load(ImageUtils.buildImageUrl(item.getUrl(), imageWidth))
                .fit().centerCrop()
                .into(viewHolder.imageView);

        // An item without a description shows the image alone.
        boolean hasDescription = item.getName() != null && !item.getName().isEmpty();
        viewHolder.description.setText(item.getName());
        viewHolder.description.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

        // The listener is read at click time, so one set after binding still gets the click.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onGalleryItemClicked(item);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
