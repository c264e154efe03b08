/*
 * Turns a list of chat messages into RecyclerView rows and routes taps on them to listeners.
 * getItemViewType sorts each message into own or other and image or text. onCreateViewHolder
 * inflates one layout for own rows and another for the rest, and onBindViewHolder fills the day
 * header, text, time, reactions, avatar and image. The day header depends on the previous row and
 * the unread divider on dividerPosition. The stage must be set before any row binds, and injected
 * dependencies arrive at the end of the constructor.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.common.adapter.StageSpan;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.util.ChatImageTransformation;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter that actually paints {@link TalkMessage} elements as rows of a list,
 * and also handles {@link TalkMessage} click events
 */
public class TalkMessageAdapter extends RecyclerView.Adapter<TalkMessageAdapter.BaseTalkMessageViewHolder> {

    /**
     * Top-margin sizes in pixels, converted once at class load and used by
     * updateMessageItemTopMargin.
     */
    private static final int MESSAGE_ITEM_MARGIN_TOP = ImageUtils.convertDpToPixel(20);
    private static final int CONSECUTIVE_MESSAGE_ITEM_MARGIN_TOP = ImageUtils.convertDpToPixel(4);
    private static final int FIRST_MESSAGE_ITEM_MARGIN_TOP = 0;
    /**
     * Holds a pixel value, converted from 155 dp.
     */
    private static final int IMAGE_HEIGHT_IN_DP = ImageUtils.convertDpToPixel(155);
    /**
     * 60 000 ms: in showMessageHeader, a message less than one minute after the previous one from
     * the same sender counts as consecutive.
     */
    private static final int CONSECUTIVE_MESSAGE_TIME_WINDOW_MS = 60 * 1000;
    /**
     * View types returned by getItemViewType. Types 2 and 3 get the own-message layout; 0, 1 and
     * any other value get the other-user layout.
     */
    private static final int TALK_IMAGE_MESSAGE = 0;
    private static final int TALK_TEXT_MESSAGE = 1;
    private static final int TALK_IMAGE_OWN_MESSAGE = 2;
    private static final int TALK_TEXT_OWN_MESSAGE = 3;
    /**
     * Item id of the ban entry added to the long-press context menu.
     */
    public static final int MENU_ITEM_BAN_STAGE_USER = 0;

    /**
     * Filled by the inject call at the end of the constructor; null before that.
     */
    @Inject
    Database database;
    @Inject
    Picasso picasso;
    @Inject
    ApiClient<YouosApi> api;
    @Inject
    Session session;

    /**
     * Stored as given, not copied. addTalkMessages and updateMessage change it in place, so
     * getTalkMessages returns the live list.
     */
    private final List<TalkMessage> talkMessages;
    private final Context context;
    /**
     * Shared by every avatar load; the two transformations below are sized for own and other image
     * bubbles.
     */
    private Transformation bitmapTransformation;
    private Transformation ownImageTransformation;
    private Transformation otherImageTransformation;

    private Locale locale;
    private Calendar calendar;
    private OnItemClickListener onItemClickListener;
    private OnLikeClickListener onLikeClickListener;
    private OnImageClickListener onImageClickListener;
    private OnProfileImageClickListener onProfileImageClickListener;


    /**
     * Position of the row that shows the unread divider. It is 0 until set, so the first row shows
     * the divider if another user sent it.
     */
    private int dividerPosition;
    /**
     * Must be set before any row binds, since onBindViewHolder calls stage.isOwnStage.
     */
    private Stage stage;
    private int approximateOwnImageSize;
    private int approximateOtherImageSize;
    /**
     * Compared against StageType values to colour own bubbles; must be non-null, as equals is
     * called on it.
     */
    private String stageType;
    private int stageColorCode;
    /**
     * Fixed to the device default at construction; the day header compares calendar dates in this
     * zone.
     */
    private TimeZone timezone;
    private DateFormat timeFormat;

    /**
     * Instantiate an adapter backed by a list of {@link TalkMessage}
     *
     * @param context      context to manage drawable resources
     * @param talkMessages collection of {@link TalkMessage} to show
     */
    public TalkMessageAdapter(Context context, List<TalkMessage> talkMessages, Locale locale, String stageType) {
        this.talkMessages = talkMessages;
        this.context = context;
        this.bitmapTransformation = new CircleBitmapTransformation();
        this.locale = locale;
        this.timezone = TimeZone.getDefault();
        // One calendar is reused by showDate for both neighbours, so every read is preceded by
        // setting its time.
        this.calendar = Calendar.getInstance(timezone, locale);
        this.timeFormat = new SimpleDateFormat("HH:mm", locale);
        this.stageType = stageType;
        Resources res = context.getResources();
        this.stageColorCode = res.getColor(R.color.talk_message_stage);

        // Screen width minus default_margin, two default_half_margin and chat_msg_empty_space. For
        // example, 1080 − 32 − 16 − 16 − 96 gives 920 px for own images.
        this.approximateOwnImageSize = ImageUtils.getScreenSize(context).x -
                res.getDimensionPixelOffset(R.dimen.default_margin) -
                res.getDimensionPixelOffset(R.dimen.default_half_margin) -
                res.getDimensionPixelOffset(R.dimen.default_half_margin) -
                res.getDimensionPixelOffset(R.dimen.chat_msg_empty_space);

        // Other-user images also give up a half margin and the avatar size; with the numbers above
        // and an 80 px avatar, 920 − 16 − 80 = 824 px.
        this.approximateOtherImageSize = approximateOwnImageSize -
                res.getDimensionPixelOffset(R.dimen.default_half_margin) -
                res.getDimensionPixelOffset(R.dimen.chat_profile_image_size);

        // Each size is used twice: here in the transformation, and in onBindViewHolder as the
        // width parameter of the image URL.
        this.ownImageTransformation = new ChatImageTransformation(approximateOwnImageSize);
        this.otherImageTransformation = new ChatImageTransformation(approximateOtherImageSize);

        // Runs last, so database, picasso, api and session are null while the earlier constructor
        // lines run; none of those lines use them.
        YouOSApplication.getAppComponent(context).inject(this);
    }

    @Override
    public int getItemCount() {
        return talkMessages.size();
    }

    /**
     * Add a collection of {@link TalkMessage} to the list to be displayed
     */
    public void addTalkMessages(List<TalkMessage> newTalkMessages, boolean clear) {
        // With clear, the old rows are dropped and the whole list is redrawn; otherwise the new
        // messages are appended after the old ones.
        if (clear) {
            talkMessages.clear();
        }
        talkMessages.addAll(newTalkMessages);
        if(clear){
            notifyDataSetChanged();
        } else {
            // Refreshes the row that was last before the append and announces the appended range.
            // With 5 old and 3 new messages, size is 8, row 4 is changed and rows 5 to 7 are
            // inserted.
            notifyItemChanged(talkMessages.size() - newTalkMessages.size() - 1);
            // render newly added data
            notifyItemRangeInserted(talkMessages.size() - newTalkMessages.size(), newTalkMessages.size());
        }
    }

    public void updateMessage(int position, TalkMessage talkMessage){
        // Positions at or past the end are ignored. A negative position reaches List.set, which
        // throws.
        if(position < this.talkMessages.size()){
            talkMessages.set(position, talkMessage);
            notifyItemChanged(position);
        }
    }

    /**
     * Get the underlying {@link TalkMessage} list that contain this chat history
     *
     * @return list of {@link TalkMessage} stored by this instance
     */
    public List<TalkMessage> getTalkMessages() {
        return talkMessages;
    }

    @Override
    public int getItemViewType(int position) {
        TalkMessage talkMessage = this.talkMessages.get(position);
        boolean isOwnMessage = isOwnMessage(talkMessage);
        // Image own → 2, image other → 0, text own → 3, text other → 1. Ownership comes from the
        // session's current user.
        return talkMessage.isImageMessage() ? isOwnMessage ?
                TALK_IMAGE_OWN_MESSAGE :
                TALK_IMAGE_MESSAGE :
                isOwnMessage ?
                        TALK_TEXT_OWN_MESSAGE :
                        TALK_TEXT_MESSAGE;
    }

    @Override
    public BaseTalkMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseTalkMessageViewHolder viewHolder;
        View view;
        // Own image and text rows share one layout and holder, as do other users' rows;
        // onBindViewHolder handles image versus text by showing or hiding views.
        switch (viewType) {
            case TALK_IMAGE_OWN_MESSAGE:
            case TALK_TEXT_OWN_MESSAGE:
                view = LayoutInflater.from(context).inflate(R.layout.talk_message_owned_item, viewGroup, false);
                // The own holder colours its bubble from stageType while it is built.
                viewHolder = new TalkMessageOwnViewHolder(view, context);
                break;
            case TALK_IMAGE_MESSAGE:
            case TALK_TEXT_MESSAGE:
            // Unknown types fall back to the other-user layout.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.talk_message_item, viewGroup, false);
                viewHolder = new TalkMessageOtherViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseTalkMessageViewHolder baseTalkMessageViewHolder, int position) {
        TalkMessage talkMessage = this.talkMessages.get(position);
        // Kept on the holder so later handlers can reach the message it shows.
        baseTalkMessageViewHolder.talkMessage = talkMessage;
        boolean isOwnMessage = isOwnMessage(talkMessage);
        boolean isImageMessage = talkMessage.isImageMessage();
        // Stays empty when the message has no send time; the day header is then skipped too.
        String time = "";
        if (talkMessage.getSendTime() != null) {
            time = timeFormat.format(talkMessage.getSendTime());
        }

        // A row shows the day header only when it has a send time and showDate finds it on a
        // different calendar day from the previous row.
        boolean showDate = talkMessage.getSendTime() != null && showDate(position);
        // Fixed at true in this method, so every other-user row takes the header branch below.
        boolean showMessageHeader = true;
        String profileImageUrl = ImageUtils.buildSmallProfileImageUrl(api, talkMessage.getSenderId());

        String textMessage;

        // For image messages the caption is the text, and the message field holds the image's root
        // URL.
        if (isImageMessage) {
            textMessage = talkMessage.getImageCaption();
        } else {
            textMessage = talkMessage.getMessage();
        }

        // Every holder built by onCreateViewHolder is a TalkMessageViewHolder subclass, so this
        // cast holds.
        TalkMessageViewHolder viewHolder = (TalkMessageViewHolder) baseTalkMessageViewHolder;

        if (showDate) {
            // Formats the send date relative to now at day granularity, such as Yesterday or a
            // plain date.
            String dayText = DateUtils.getRelativeTimeSpanString(talkMessage.getSendTime().getTime(),
                    System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE).toString();
            viewHolder.dayText.setText(dayText);
            viewHolder.dayGroup.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dayGroup.setVisibility(View.GONE);
        }

        SpannableString messageSpan;
        // With one argument, isNoneEmpty is true for any non-null, non-empty string.
        if (StringUtils.isNoneEmpty(textMessage)) {
            messageSpan = new SpannableString(textMessage);
            Utilities.linkify(messageSpan);

            // Only other users' text gets the StageSpan, laid over its whole length and built from
            // the current stage and stageColorCode.
            if(!isOwnMessage) {
                // span only styles the text; clicks on it do nothing
                messageSpan.setSpan(new StageSpan(stage, stageColorCode) {
                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, textMessage.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.messageTextView.setVisibility(View.VISIBLE);
        } else {
            // An empty span is set rather than leaving the old text, since the holder may be a
            // reused one.
            messageSpan = new SpannableString("");
            viewHolder.messageTextView.setVisibility(View.GONE);
        }

        viewHolder.messageTextView.setText(messageSpan);

        viewHolder.sendingTimeView.setText(time);

        // Draws the reaction state from the message; the like click handler redraws it the same
        // way.
        ViewUtils.formatUserReactions(viewHolder.likeAction, talkMessage);

        if(!isOwnMessage) {
            // Non-own messages always get the other-user layout, so this cast holds.
            final TalkMessageOtherViewHolder viewHolderOther = ((TalkMessageOtherViewHolder) viewHolder);
            if (showMessageHeader) {
                // Shows the default mini avatar while loading and on error, and passes the image
                // through bitmapTransformation.
                this.picasso.load(profileImageUrl)
                        .placeholder(R.drawable.ic_profile_default_mini)
                        .error(R.drawable.ic_profile_default_mini)
                        .transform(bitmapTransformation)
                        .into(viewHolderOther.profileImageView);

                // A null role leaves the name blank.
                viewHolderOther.authorNameTextView.setText(talkMessage.getRole() != null ? talkMessage.getRole().getPublicName() : "");
                viewHolderOther.authorNameTextView.setVisibility(View.VISIBLE);
                viewHolderOther.profileImageView.setVisibility(View.VISIBLE);

                // The avatar and the name both report the message to onProfileImageClickListener.
                // The listener is read at click time, so one set later still applies.
                viewHolderOther.profileImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onProfileImageClickListener != null) {
                            onProfileImageClickListener.onProfileImageClicked(talkMessage);
                        }
                    }
                });

                viewHolderOther.authorNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onProfileImageClickListener != null) {
                            onProfileImageClickListener.onProfileImageClicked(talkMessage);
                        }
                    }
                });

            } else {
                viewHolderOther.authorNameTextView.setVisibility(View.GONE);
                // INVISIBLE keeps the avatar's space, while GONE removes the name entirely.
                viewHolderOther.profileImageView.setVisibility(View.INVISIBLE);
            }
            // Set on every bind so a reused holder does not keep a divider from another row.
            viewHolderOther.unreadMsgDivider.setVisibility(dividerPosition == position ? View.VISIBLE : View.GONE);
        }



        if (isImageMessage) {
            final String imageRootUrl = talkMessage.getMessage();
            // The width parameter asks for the image at the estimated bubble width:
            // approximateOwnImageSize for own rows and approximateOtherImageSize for others.
            this.picasso
                    .load(imageRootUrl + ImageUtils.WIDTH_PARAMETER + (isOwnMessage ? approximateOwnImageSize : approximateOtherImageSize))
                    .transform(isOwnMessage ? ownImageTransformation : otherImageTransformation)
                    .into(viewHolder.imageView);

            // The click passes the root URL without the width parameter.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onTalkMessageImageClicked(imageRootUrl);
                    }
                }
            });

            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // Own messages never reach the listener, and the reaction view is redrawn only when
        // onLikeClicked returns true.
        viewHolder.likeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLikeClickListener != null && !isOwnMessage && onLikeClickListener.onLikeClicked(stage, talkMessage)) {
                    ViewUtils.formatUserReactions(viewHolder.likeAction, talkMessage);
                }
            }
        });

        // the ban menu is only offered to the stage owner on other users' messages
        if(talkMessage.getSenderId().equals(session.getRoleId()) || !stage.isOwnStage(session.getRoleId())){
            viewHolder.messageBody.setOnCreateContextMenuListener(null);
            viewHolder.messageTextView.setOnCreateContextMenuListener(null);
            // Only other-user holders have an avatar to clear.
            if (viewHolder instanceof TalkMessageOtherViewHolder) {
                ((TalkMessageOtherViewHolder) viewHolder).profileImageView.setOnCreateContextMenuListener(null);
            }
        }
    }

    /**
     * Compares day, month and year of this row and the previous one in the calendar's zone. The
     * first row, or one whose predecessor has no send time, always counts as a new day. Messages
     * at 23:59 and at 00:01 the next day differ in day of month, so the later one shows the
     * header. This row must have a send time.
     */
    private boolean showDate(int position) {
        boolean differentDay = true;
        if(position > 0 && this.talkMessages.get(position - 1).getSendTime() != null){
            TalkMessage previousTalkMessage = this.talkMessages.get(position - 1);
            TalkMessage talkMessage = this.talkMessages.get(position);

            // The previous date is read out before the shared calendar is reset to the current
            // message.
            calendar.setTime(previousTalkMessage.getSendTime());
            final int previousDay = calendar.get(Calendar.DAY_OF_MONTH);
            final int previousMonth = calendar.get(Calendar.MONTH);
            final int previousYear = calendar.get(Calendar.YEAR);

            calendar.setTime(talkMessage.getSendTime());
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);

            differentDay = previousDay != day || previousMonth != month || previousYear != year;
        }
        return differentDay;
    }

    /**
     * Hides the header only when the previous message has the same sender, compared ignoring case,
     * and was sent less than a minute earlier. If the previous message was at 10:00:00, one at
     * 10:00:59 hides the header. One at 10:01:00 shows it, because the comparison is strict. Both
     * send times must be non-null for rows past the first.
     */
    private boolean showMessageHeader(int position) {
        boolean showMessageHeader = true;
        if(position > 0){
            TalkMessage talkMessage = this.talkMessages.get(position);
            TalkMessage previousTalkMessage = this.talkMessages.get(position - 1);

            boolean isPreviousMessageFromSameAuthor = talkMessage.getSenderId().equalsIgnoreCase(previousTalkMessage.getSenderId());
            boolean isInTimeWindow = (previousTalkMessage.getSendTime().getTime() + CONSECUTIVE_MESSAGE_TIME_WINDOW_MS) > talkMessage.getSendTime().getTime();
            showMessageHeader = !(isPreviousMessageFromSameAuthor && isInTimeWindow);
        }
        return showMessageHeader;
    }

    /**
     * True only when this row and the one before both belong to the current user; the first row
     * never counts.
     */
    private boolean isConsecutiveOwnMessage(int position){
        boolean isConsecutiveOwnMessage = false;
        if(position > 0){
            TalkMessage talkMessage = this.talkMessages.get(position);
            TalkMessage previousTalkMessage = this.talkMessages.get(position - 1);

            isConsecutiveOwnMessage = isOwnMessage(talkMessage) && isOwnMessage(previousTalkMessage);
        }
        return isConsecutiveOwnMessage;
    }

    /**
     * Acts only when the item has margin layout params. Position 1 gets no top margin, consecutive
     * messages get 4 dp and all others 20 dp. setLayoutParams is called again so the change is
     * laid out.
     */
    private void updateMessageItemTopMargin(View messageItem, int position, boolean isConsecutiveMessage) {
        ViewGroup.LayoutParams layoutParameters = messageItem.getLayoutParams();
        if(layoutParameters instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParameters;
            if(position == 1){
                marginLayoutParams.topMargin = FIRST_MESSAGE_ITEM_MARGIN_TOP;
            } else if(isConsecutiveMessage) {
                marginLayoutParams.topMargin = CONSECUTIVE_MESSAGE_ITEM_MARGIN_TOP;
            } else {
                marginLayoutParams.topMargin = MESSAGE_ITEM_MARGIN_TOP;
            }
            messageItem.setLayoutParams(marginLayoutParams);
        }

    }

    /**
     * The session decides ownership from the sender id; this drives the view type, the bubble
     * layout and which listeners a row gets.
     */
    private boolean isOwnMessage(TalkMessage talkMessage) {
        return session.isCurrentUser(talkMessage.getSenderId());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen keep their divider until they
     * are rebound.
     */
    public void setDividerPosition(int position) {
        this.dividerPosition = position;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public interface OnImageClickListener {
        void onTalkMessageImageClicked(String photoUrl);
    }

    public interface OnItemClickListener {
        void onTalkMessageItemClicked(TalkMessage talkMessage);
    }

    public interface OnLikeClickListener {
        /**
         * Returning true means the message's reactions changed and the like view should be
         * redrawn.
         */
        boolean onLikeClicked(Stage stage, TalkMessage talkMessage);
    }

    /**
     * ViewHolder class that stores references to the elements inside each item row
     */
    public class TalkMessageViewHolder extends BaseTalkMessageViewHolder implements View.OnCreateContextMenuListener {

        @BindView(R.id.dayGroup)
        ViewGroup dayGroup;

        @BindView(R.id.dayText)
        TextView dayText;

        @BindView(R.id.sendingTime)
        TextView sendingTimeView;

        @BindView(R.id.messageText)
        TextView messageTextView;

        @BindView(R.id.imageView)
        CustomImageView imageView;

        @BindView(R.id.message_box)
        View messageBody;

        @BindView(R.id.likeAction)
        ItemStateButton likeAction;

        @BindView(R.id.messageContainer)
        LinearLayout messageContainer;

        @BindView(R.id.messageItem)
        View messageItem;

        public TalkMessageViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the lines below use them, so this comes
            // first.
            ButterKnife.bind(this, itemView);
            // LinkMovementMethod lets taps on links in the message text open them.
            this.messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            this.imageView.setRoundedRectRadius(ImageUtils.convertDpToPixel(4));
            // Long-press on the bubble or the text builds the ban menu through
            // onCreateContextMenu.
            this.messageBody.setOnCreateContextMenuListener(this);
            this.messageTextView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Clears any entries already in the menu, then adds the single ban item with the row's
            // adapter position as its order.
            menu.clear();
            menu.add(Menu.NONE, MENU_ITEM_BAN_STAGE_USER, getAdapterPosition(), R.string.stage_user_action_ban);
        }
    }

    /**
     * Row for other users' messages: adds the avatar, author name and unread divider, and offers
     * the same ban menu.
     */
    public class TalkMessageOtherViewHolder extends TalkMessageViewHolder {

        @BindView(R.id.profileImage)
        ImageView profileImageView;

        @BindView(R.id.authorName)
        TextView authorNameTextView;

        @BindView(R.id.unreadMsgDivider)
        ViewGroup unreadMsgDivider;

        public TalkMessageOtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Long-press on the avatar also opens the ban menu. Binding clears this listener
            // under the same rule as the bubble and text.
            this.profileImageView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.clear();
            menu.add(Menu.NONE, MENU_ITEM_BAN_STAGE_USER, getAdapterPosition(), R.string.stage_user_action_ban);
        }
    }

    /**
     * Row for own messages: the bubble is read again as a LinearLayout so its background can be
     * recoloured.
     */
    public class TalkMessageOwnViewHolder extends TalkMessageViewHolder {

        @BindView(R.id.message_box)
        LinearLayout messageBox;

        public TalkMessageOwnViewHolder(View itemView, Context context) {
            super(itemView);
            int colorCode = 0;
            // Talk stages use the chat colour, one-on-one stages the primary colour, content posts
            // the action colour, and anything else primary.
            if(stageType.equals(StageType.TALK.getStageType())){
                colorCode = context.getResources().getColor(R.color.chat_primary_color);
            } else if(stageType.equals(StageType.ONE_ON_ONE.getStageType())){
                colorCode = context.getResources().getColor(R.color.primary);
            } else if(stageType.equals(StageType.CONTENT_POST.getStageType())) {
                colorCode = context.getResources().getColor(R.color.action_color);
            } else {
                colorCode = context.getResources().getColor(R.color.primary);
            }

            // mutate gives this view its own drawable state, so recolouring one bubble leaves
            // others inflated from the same background alone; the cast needs a GradientDrawable
            // background.
            GradientDrawable drawable = (GradientDrawable) messageBox.getBackground().mutate();
            drawable.setColor(colorCode);
            drawable.invalidateSelf();

        }
    }

    /**
     * Common holder type the adapter is declared with; it carries only the bound message.
     */
    public class BaseTalkMessageViewHolder extends RecyclerView.ViewHolder {

        protected TalkMessage talkMessage;

        public BaseTalkMessageViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static interface OnProfileImageClickListener {
        public void onProfileImageClicked(TalkMessage talkMessage);
    }

    public void setOnProfileImageClickListener(OnProfileImageClickListener onProfileImageClickListener) {
        this.onProfileImageClickListener = onProfileImageClickListener;
    }
}
