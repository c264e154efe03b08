/*
 * Feeds a RecyclerView with stage attachments, one row per list entry, each showing a thumbnail
 * and a name. The adapter is its own Comparator, so addAttachments re-sorts the list by sequence
 * number after appending. Picasso is injected in the constructor and loads either a fixed text
 * icon or a width-sized remote image into each row. Row clicks go to an optional listener.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.content.Context;
import android.graphics.Typeface;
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
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.util.FontUtils;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.AttachmentViewHolder> implements Comparator<StageAttachment> {
    /**
     * A pixel width converted from 96 dp once, at class load. It is appended to the image URL
     * after ImageUtils.WIDTH_PARAMETER, so the requested image matches the thumbnail size.
     */
    private static final int ATTACHMENT_IMAGE_WIDTH_IN_DP = ImageUtils.convertDpToPixel(96.f);

    @Inject
    Picasso picasso;

    public interface OnItemClickListener {
        void onAttachmentItemClicked(StageAttachment attachment);
    }

    private OnItemClickListener onItemClickListener;
    private List<StageAttachment> attachments;
    private Context context;


    /**
     * The list is kept by reference, so clear and the add methods also change the caller's list.
     * Injection here fills picasso, which every bind needs.
     */
    public GalleryAdapter(Context context, List<StageAttachment> attachments) {
        this.attachments = attachments;
        this.context = context;
        YouOSApplication.getAppComponent(context).inject(this);
    }

    @Override
    public int compare(StageAttachment lhs, StageAttachment rhs) {
        // Orders by ascending sequence number through Integer.compareTo, which cannot overflow the
        // way a subtraction could; for example, numbers 3, 1, 2 sort to 1, 2, 3.
        return Integer.valueOf(lhs.getSequenceNumber()).compareTo(Integer.valueOf(rhs.getSequenceNumber()));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public void clear(){
        attachments.clear();
    }

    public void addAttachments(List<StageAttachment> stages){
        this.attachments.addAll(stages);
        // The sort covers the whole list, not just the new items, so earlier entries are placed by
        // sequence number as well.
        Collections.sort(attachments, this);
    }

    public void addAttachment(StageAttachment attachment){
        // Appends at the end without sorting, so the item stays where it was added.
        this.attachments.add(attachment);
    }


    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.attachmentImage) ImageView attachmentImage;
        @BindView(R.id.attachmentName) TextView attachmentName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Context context = itemView.getContext();
            Typeface typeface = FontUtils.getTypeface(context, FontUtils.Font.GOTHAM_ROUNDED_MEDIUM);
            attachmentName.setTypeface(typeface);
        }
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, final int i) {
        final StageAttachment attachment = attachments.get(i);

        // Plain-text attachments get a bundled text icon fitted inside the view; every other MIME
        // type loads its URL, cropped to fill the view.
        if (attachment.getMimeType().equals("text/plain")){
            picasso.load(R.drawable.pinned_content_text)
                    .fit().centerInside()
                    .into(attachmentViewHolder.attachmentImage);
        } else {
            picasso.load(attachment.getUrl() + ImageUtils.WIDTH_PARAMETER + ATTACHMENT_IMAGE_WIDTH_IN_DP)
                    .fit().centerCrop()
                    .into(attachmentViewHolder.attachmentImage);
        }
        attachmentViewHolder.attachmentName.setText(attachment.getName());
        // The lambda captures this row's attachment and reads the listener field at click time, so
        // a listener set after binding still receives clicks.
        attachmentViewHolder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null){
                    onItemClickListener.onAttachmentItemClicked(attachment);
                }
        });
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.stage_attachment_item, viewGroup, false);
        return new AttachmentViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
