/*
 * Shows one image full-screen with zoom and pan through PhotoViewAttacher. It can also show a
 * caption field with a save button, or a stage attachment's title, date and delete action.
 * onCreate turns the arguments into imageUri, imageAttachment and the caption flags. onCreateView
 * binds the views, sets their visibility from those values, and runs updateImageView after layout;
 * that method loads the URI with Glide. Saving returns the URI and caption as the activity result,
 * while deleting goes through the AttachmentPresenter, whose attachmentDeleted callback closes the
 * activity.
 */
package com.belsalin.youos.ui.common.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.FragmentComponent;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AttachmentPresenter;
import com.belsalin.youos.util.FontUtils;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends AbstractFragment implements AttachmentPresenter.View {

    @Inject Picasso picasso;
    @Inject AttachmentPresenter presenter;
    @Inject Session session;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageCaption)
    EditText imageCaption;
    @BindView(R.id.buttonBar)
    View buttonBar;
    @BindView(R.id.saveButton)
    View saveButton;

    @BindView(R.id.imageAttachmentDescription)
    View imageAttachmentDescription;
    @BindView(R.id.imageAttachmentTitle)
    TextView imageAttachmentTitle;
    @BindView(R.id.imageAttachmentCreationDate)
    TextView imageAttachmentCreationDate;

    /**
     * Built and used for injection in onCreate, kept until onDestroy sets it to null.
     */
    protected FragmentComponent fragmentComponent;

    private PhotoViewAttacher photoViewAttacher;
    private DateFormat timeFormat;
    /**
     * True when the caller allows or forces a caption; it also hides the download menu item.
     */
    private boolean showCaption;
    /**
     * When true, it also forces showCaption on and makes onCreateView attach the empty-text check
     * to the save button.
     */
    private boolean forceCaption;
    /**
     * Stays null when the arguments hold neither EXTRA_IMAGE_URI nor EXTRA_IMAGE_URL.
     */
    private Uri imageUri;
    private StageAttachment imageAttachment;
    private boolean showAttachmentControls;

    /**
     * Argument keys read in onCreate, except EXTRA_CAPTION, which is the result extra written by
     * saveCaption.
     */
    public static final String EXTRA_IMAGE_URL = "com.belsalin.youos.ui.fragment.imagefragment.image_url";
    public static final String EXTRA_IMAGE_URI = "com.belsalin.youos.ui.fragment.imagefragment.image_uri";
    public static final String EXTRA_IMAGE_ATTACHMENT = "com.belsalin.youos.ui.fragment.imagefragment.image_attachment";
    public static final String EXTRA_ALLOW_CAPTION = "com.belsalin.youos.ui.fragment.imagefragment.allow_caption";
    public static final String EXTRA_FORCE_CAPTION = "com.belsalin.youos.ui.fragment.imagefragment.force_caption";
    public static final String EXTRA_CAPTION = "com.belsalin.youos.ui.fragment.imagefragment.caption";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before anything reads presenter or session.
        fragmentComponent = YouOSApplication.getAppComponent(getActivity()).plus(new FragmentModule());
        fragmentComponent.inject(this);

        // 24-hour day.month.year pattern in the device locale, used only for the attachment's
        // creation date.
        timeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", getResources().getConfiguration().locale);

        // getArguments() is used without a null check, so arguments must be set. A URI extra wins
        // over a URL extra, and the URL is passed through ImageUtils.buildImageUrl with 0 before
        // parsing.
        if (getArguments().containsKey(EXTRA_IMAGE_URI)) {
            imageUri = getArguments().getParcelable(EXTRA_IMAGE_URI);
        }
        else if (getArguments().containsKey(EXTRA_IMAGE_URL)) {
            imageUri = Uri.parse(ImageUtils.buildImageUrl(getArguments().getString(EXTRA_IMAGE_URL),
                    0));
        }
        // A missing extra gives null, which hides the attachment description and the delete item.
        imageAttachment = ((StageAttachment) getArguments().getSerializable(EXTRA_IMAGE_ATTACHMENT));
        showAttachmentControls = imageAttachment != null;
        //disable showing of caption if the fragment's caller didn't want it
        if(getArguments().containsKey(EXTRA_ALLOW_CAPTION))
            showCaption = getArguments().getBoolean(EXTRA_ALLOW_CAPTION);
        else
            showCaption = false;
        //overwrite showing if fragment's caller wants to force that
        if(getArguments().containsKey(EXTRA_FORCE_CAPTION) && getArguments().getBoolean(EXTRA_FORCE_CAPTION)) {
            // Forcing overrides an allow flag of false: allow=false with force=true still gives
            // showCaption=true.
            showCaption = true;
            forceCaption = true;
        }
        else 
            forceCaption = false;

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding has to come before any use of the @BindView fields below.
        viewUnbinder = ButterKnife.bind(this, view);

        // The image load waits for a global layout pass instead of running here, so it happens
        // after the view hierarchy has been laid out.
        ViewUtils.doOnLayout(view, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateImageView();
            }
        }, true);

        // The caption field and the button bar share the one showCaption flag.
        imageCaption.setVisibility(showCaption? View.VISIBLE : View.GONE );
        buttonBar.setVisibility(showCaption? View.VISIBLE : View.GONE );
        //enable dynamic checking if the save button should be disabled
        if(forceCaption)
            ViewUtils.disableViewOnEmptyText(imageCaption, saveButton, 0.5f);
        //set text values for image attachment description
        if(imageAttachment==null)
            imageAttachmentDescription.setVisibility(View.GONE);
        else {
            Typeface typeface = FontUtils.getTypeface(getActivity(), FontUtils.Font.GOTHAM_ROUNDED_BOOK);

            imageAttachmentTitle.setTypeface(typeface);
            imageAttachmentCreationDate.setTypeface(typeface);

            imageAttachmentDescription.setVisibility(View.VISIBLE);
            imageAttachmentTitle.setText(imageAttachment.getName());
            // A null creation date leaves the date text blank instead of reaching format.
            if(imageAttachment.getCreationDate()==null)
                imageAttachmentCreationDate.setText("");
            else
                imageAttachmentCreationDate.setText(timeFormat.format(imageAttachment.getCreationDate()));
        }

        // The cast assumes the host activity is an AppCompatActivity; the empty title leaves no
        // text over the image.
        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle("");
        }

        // The attacher must exist before updateImageView's success callback calls update(), which
        // the post-layout timing ensures.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        // Registers this fragment for presenter callbacks such as attachmentDeleted; onDestroyView
        // undoes it.
        presenter.setView(this);
        
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_image_attachment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Both items come from menu_image_attachment, inflated in onCreateOptionsMenu.
        MenuItem deleteAttachmentItem = menu.findItem(R.id.action_delete_attachment);
        MenuItem downloadImageItem = menu.findItem(R.id.action_download);
        //only the creator of the image attachment may delete it
        if(imageAttachment!=null && session.getRoleId().equals(imageAttachment.getCreatorId()))
            deleteAttachmentItem.setVisible(true);
        else
            deleteAttachmentItem.setVisible(false);
        //hide the download item in case this is an activity to select a caption
        if(showCaption)
            downloadImageItem.setVisible(false);
        else
            downloadImageItem.setVisible(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; with no parent activity, every item goes to the base handler.
        boolean returnValue = true;
        if(getParentActivity()!=null) {

            switch (item.getItemId()) {
                case android.R.id.home:
                    //stop further execution of return data handling in case of an up navigation
                    getParentActivity().setResult(Activity.RESULT_CANCELED);
                    finishActivity();
                    break;
                case R.id.action_delete_attachment:
                    deleteAttachment();
                    break;
                case R.id.action_download:
                    downloadImage();
                    // The item is hidden after one tap, but onPrepareOptionsMenu shows it again
                    // the next time the menu is prepared while showCaption is false.
                    item.setVisible(false);
                    break;
                default:
                    returnValue = super.onOptionsItemSelected(item);
                    break;
            }
        }
        else
            returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    private void downloadImage() {
        // Uses the resolved URI, which for URL input is the buildImageUrl result.
        ImageService.downloadImageFromServer(getActivity(), imageUri);
    }

    private void deleteAttachment() {
        // The presenter's attachmentDeleted callback then closes the activity.
        presenter.deleteAttachment(imageAttachment);
    }

    /**
     * Overridable, but any replacement layout must still contain every id bound in the view
     * binding.
     */
    protected int getLayoutResource() {
        return R.layout.image_fragment;
    }

    /**
     * Loads imageUri into imageView with Glide. On success the listener sets the drawable itself,
     * calls update() so the zoom bounds match the new image, and returns true so Glide does not
     * set it again. On failure it returns false, leaving Glide's default handling in place.
     */
    final void updateImageView() {

        Glide.with(this)
            .load(imageUri)
            .listener(new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    imageView.setImageDrawable(resource);
                    photoViewAttacher.update();
                    return true;
                }
            })
            .into(imageView);
    }

    /**
     * The save button was clicked, so the image uri and the entered caption
     * are returned to the calling activity
     */
    @OnClick(R.id.saveButton)
    public void saveCaption() {
        // Does nothing when getParentActivity() returns null.
        if(getParentActivity()!=null) {
            Intent data = new Intent();
            data.setData(imageUri);
            // The caption text is returned as is and may be empty.
            data.putExtra(EXTRA_CAPTION, imageCaption.getText().toString());
            getParentActivity().setResult(Activity.RESULT_OK, data);
            finishActivity();
        }
    }

    @Override
    public void textAttachmentDownloaded(String text) {
    }

    @Override
    public void attachmentDeleted() {
        finishActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors presenter.resume() in onResume.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the component and then destroys the presenter, after the base class teardown.
        fragmentComponent = null;
        presenter.destroy();
    }
}
