/*
 * Shows a list of feed items in a RecyclerView, with one feed_item layout per row, sorted newest
 * first. setFeedItems copies and sorts the list. onBindViewHolder classifies each row with
 * identifyItemType and hands it to a bind method chosen by type. Each bind method sets the texts,
 * images, visibility and click listeners of the recycled holder. Clicks are forwarded to listener
 * interfaces that the host sets through the setters, and the injected Picasso, Database and
 * StageService supply images, stored messages and last chat messages. Image transformations are
 * built lazily on the first bind, and the injected fields are only usable after the constructor's
 * inject call.
 */
package com.belsalin.youos.ui.activity.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.TextNotification;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.GroupedNotifications;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.SquareBitmapTransformation;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedItemViewHolder> {

    /**
     * Row-type codes returned by identifyItemType. They steer only onBindViewHolder, because
     * onCreateViewHolder inflates the same layout whatever viewType it gets.
     */
    private static final int UNKNOWN_TYPE = 0;
    private static final int STAGE_INVITATION = 1;

    private static final int PERSONAL_INVITATION = 2;

    private static final int STAGE_NOTIFICATION = 3;
    private static final int PERSONAL_STAGE_NOTIFICATION = 4;

    private static final int FOLLOW_ROLE_NOTIFICATION = 5;
    private static final int FOLLOW_STAGE_NOTIFICATION = 6;

    private static final int TEXT_NOTIFICATION = 7;

    private static final int GROUPED_FOLLOW_NOTIFICATION = 8;

    private Context context;
    /**
     * Backing list. The constructor keeps the caller's list itself, while setFeedItems replaces it
     * with a sorted copy.
     */
    private List<FeedItem> feedItems;
    private Position currentPosition;
    private Locale locale;
    private FeedItemComparator feedItemComparator;
    /**
     * All three transformations start null and are created together on the first onBindViewHolder
     * call. A null bitmapTransformation is the signal that they are still missing.
     */
    private Transformation bitmapTransformation;
    private Transformation bitmapTransformationWithBg;
    private int screenWidth;
    private Transformation bigImageTransformation;
    /**
     * Profile image size in pixels, used both for the square transformations and to request sized
     * profile image URLs.
     */
    private int profileImageSize;
    private int readItemColor;
    private int newItemColor;
    /**
     * Highlight text colour as lowercase RGB hex without alpha or leading zeros. For example,
     * 0xFF00A0FF masks to 0x00A0FF and becomes "a0ff".
     */
    private String highlightedTextColor;
    /**
     * Ids of the stages the user follows. The New tab reads them to set each follow button's
     * state. Empty until setSubscribedStageIds is called.
     */
    private Set<String> subscribedStageIds;
    private Set<String> subscribedRoleIds;

    private OnFeedItemClickListener onFeedItemClickListener;
    private OnGroupedFeedItemClickListener onGroupedFeedItemClickListener;
    private OnProfileImageClickListener onProfileImageClickListener;
    private OnLikeClickListener onLikeClickListener;
    private OnFollowClickListener onFollowClickListener;

    /**
     * Tab flags decide the extra views in stage rows. The New tab shows the subtitle and the like
     * and follow buttons, and the You tab hides the buttons and the subtitle.
     */
    private boolean isYouTab;
    private boolean isNewTab;
    /**
     * Loaded from the database by setFeedItems, not by the constructor.
     */
    private User user;

    /**
     * All injected fields stay null until the inject call at the end of the constructor.
     */
    @Inject
    ApiClient<YouosApi> api;
    @Inject
    Session session;
    @Inject
    Position position;
    @Inject
    StageService stageService;
    @Inject
    Picasso picasso;
    @Inject
    Database database;

    public FeedAdapter(Context context, List<FeedItem> feedItems, Position currentPosition,
            Locale locale, boolean isYouTab, boolean isNewTab) {
        this.context = context;
        // Stored as given, without copying or sorting, unlike in setFeedItems.
        this.feedItems = feedItems;
        this.currentPosition = currentPosition;
        this.locale = locale;
        feedItemComparator = new FeedItemComparator();
        bitmapTransformation = null;
        // Screen width in pixels, the x of the screen size point. It is used for the big image
        // width and for the width parameter of image URLs.
        screenWidth = ImageUtils.getScreenSize(context).x;
        bigImageTransformation = null;
        profileImageSize = context.getResources()
                .getDimensionPixelSize(R.dimen.default_profile_image_size);
        readItemColor = context.getResources().getColor(R.color.bg_color_default);
        newItemColor = context.getResources().getColor(R.color.bg_color_highlight);
        // The mask clears the alpha byte, so only the RGB part is turned into hex.
        highlightedTextColor = Integer.toHexString(
                context.getResources().getColor(R.color.text_color_highlight_feed) & 0x00FFFFFF);
        subscribedStageIds = Collections.emptySet();
        subscribedRoleIds = Collections.emptySet();
        this.isYouTab = isYouTab;
        this.isNewTab = isNewTab;
        // Runs last, so nothing earlier in the constructor may use api, session, picasso,
        // database, stageService or position.
        YouOSApplication.getAppComponent(context).inject(this);
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    public void setFeedItems(List<FeedItem> feedItems) {
        // Replaces the list with a fresh copy, so later changes to the caller's list don't reach
        // the adapter. Null or empty input gives an empty list. The RecyclerView is not notified
        // here.
        this.feedItems = new ArrayList<>();
        if ((feedItems != null) && !feedItems.isEmpty()) {
            this.feedItems.addAll(feedItems);
            // The comparator orders by datetime descending, so the newest item is at position 0.
            Collections.sort(this.feedItems, feedItemComparator);
        }
        // Reloads the signed-in user on every call, keyed by the session's user id.
        user = database.getUser(session.getUserId());
    }

    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    public void setFeedItemRead(FeedItem feedItem) {
        // Marks the item read and stores it for the session user, then redraws its row so the
        // background switches to readItemColor. The row is found with indexOf, so the item must be
        // in the current list.
        feedItem.setIsRead(true);
        database.setFeedItem(session.getUserId(), feedItem);
        notifyItemChanged(feedItems.indexOf(feedItem));
    }

    /**
     * Maps the item at position to a row-type code by its class and notification type string.
     * Positions past the end and unmatched combinations give UNKNOWN_TYPE. StageNotifications
     * split into invitations, personal invitations and reactions, and reactions on ONE_ON_ONE
     * stages are set apart. GroupedNotifications count only when they group stage follows.
     */
    private int identifyItemType(int position) {
        if ((this.feedItems != null) && (this.feedItems.size() > position)) {
            FeedItem feedItem = this.feedItems.get(position);

            // The stage type is resolved only for items that carry a stage, and only the reaction
            // branch reads it.
            StageType stageType = null;
            if ((feedItem instanceof StageDetailContainer)
                    && ((StageDetailContainer) feedItem).getStage() != null) {
                stageType = StageType.getStageTypeByName(
                        ((StageDetailContainer) feedItem).getStage().getStageType());
            }

            String notificationType = feedItem.getNotificationType();
            if (feedItem instanceof StageNotification) {
                if (notificationType.equals(NotificationType.STAGE_INVITATION.getNotificationType())) {
                    return STAGE_INVITATION;
                } else if (notificationType
                        .equals(NotificationType.PERSONAL_INVITATION.getNotificationType())) {
                    return PERSONAL_INVITATION;
                } else if (notificationType
                        .equals(NotificationType.STAGE_REACTION.getNotificationType())
                        || notificationType
                        .equals(NotificationType.STAGE_ITEM_REACTION.getNotificationType())) {
                    // A ONE_ON_ONE stage gets the personal layout. Every other stage type shares
                    // STAGE_NOTIFICATION.
                    switch (stageType) {
                    case ONE_ON_ONE:
                        return PERSONAL_STAGE_NOTIFICATION;
                    default:
                        return STAGE_NOTIFICATION;
                    }
                }
            } else if (feedItem instanceof GroupedNotifications) {
                GroupedNotifications groupedNotifications = (GroupedNotifications) feedItem;
                if (groupedNotifications.isFollowStageNotification()) {
                    return GROUPED_FOLLOW_NOTIFICATION;
                }
            } else if (feedItem instanceof FollowNotification) {
                if (notificationType.equals(NotificationType.FOLLOW_ROLE.getNotificationType())) {
                    return FOLLOW_ROLE_NOTIFICATION;
                } else if (notificationType
                        .equals(NotificationType.FOLLOW_STAGE.getNotificationType())) {
                    return FOLLOW_STAGE_NOTIFICATION;
                }
            } else if (feedItem instanceof TextNotification) {
                return TEXT_NOTIFICATION;
            }
        }
        return UNKNOWN_TYPE;
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so that layout params apply, but the view is not attached; the
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.feed_item, viewGroup, false);

        return new FeedItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FeedItemViewHolder viewHolder, final int position) {
        // Built here rather than in the constructor. The big image width leaves a default margin
        // on each side: with a 1080 px screen and a 32 px margin it is 1080 - 64 = 1016 px.
        if (bitmapTransformation == null) {
            bitmapTransformation = new SquareBitmapTransformation(profileImageSize);
            bitmapTransformationWithBg = new SquareBitmapTransformation(profileImageSize, Integer
                    .valueOf(context.getResources().getColor(R.color.bg_color_invert)));
            bigImageTransformation = new DynamicImageSizeBitmapTransformation(
                    screenWidth - context.getResources().getDimensionPixelSize(R.dimen.default_margin)
                            * 2);
        }

        final FeedItem feedItem = feedItems.get(position);
        final int itemViewType = identifyItemType(position);
        // Every row gets its background and date here. The bind methods below set the rest of the
        // views.
        viewHolder.feedItem.setBackgroundColor(feedItem.isRead() ? readItemColor : newItemColor);

        String difference = "";
        if (feedItem.getDatetime() != null) {
            // Relative time with abbreviated units and a one-second resolution. It stays empty
            // when the item has no datetime.
            difference = DateUtils.getRelativeTimeSpanString(feedItem.getDatetime().getTime(),
                    System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL).toString();
        }

        viewHolder.creationDate.setText(difference);

        // Order matters. Text and follow-role types are tested first, then every item carrying a
        // stage goes to bindStageFeedItem whatever its type, and grouped follows come last. An
        // item matching none keeps the remaining views from the row the holder showed before.
        if (itemViewType == TEXT_NOTIFICATION) {
            bindTextNotification(viewHolder, position, feedItem, itemViewType);
        } else if (itemViewType == FOLLOW_ROLE_NOTIFICATION) {
            bindFollowRoleNotification(viewHolder, position, (FollowNotification) feedItem);
        } else if (feedItem instanceof StageDetailContainer) {
            bindStageFeedItem(viewHolder, position, feedItem, itemViewType);
        } else if (itemViewType == GROUPED_FOLLOW_NOTIFICATION) {
            bindGroupedFollowFeedItem(viewHolder, position, (GroupedNotifications) feedItem);
        }
    }

    /**
     * Shows a text notification with its title in the action line, its subtitle in the description
     * and a placeholder avatar. Clicks on the row, action, description or avatar open the item
     * only when it has a stage id.
     */
    private void bindTextNotification(FeedItemViewHolder viewHolder, int position, FeedItem _feedItem, int itemViewType) {
        TextNotification feedItem = (TextNotification) _feedItem;
        viewHolder.action.setText(feedItem.getTitle());
        viewHolder.action.setVisibility(View.VISIBLE);
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.actionButtonsGroup.setVisibility(View.GONE);
        viewHolder.description.setText(feedItem.getSubtitle());
        viewHolder.description.setVisibility(View.VISIBLE);

        // fit scales the placeholder to the image view's bounds before the circle transformation.
        picasso.load(R.drawable.public_profile_pic_placeholder).transform(new CircleBitmapTransformation()).fit().into(viewHolder.imageView);

        String imageUrl = null;
        if (imageUrl != null) {
            picasso.load(imageUrl + ImageUtils.WIDTH_PARAMETER + screenWidth)
                    .transform(bigImageTransformation).into(viewHolder.descriptionImage);
            viewHolder.descriptionImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionImage.setVisibility(View.GONE);
        }

        // Hidden explicitly because a recycled holder may still show them from another row type.
        viewHolder.score.setVisibility(View.GONE);
        viewHolder.commonInterests.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(v -> {
            if (onFeedItemClickListener != null && feedItem.getStageId() != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        viewHolder.action.setOnClickListener(v -> {
            if (onFeedItemClickListener != null && feedItem.getStageId() != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        viewHolder.description.setOnClickListener(v -> {
            if (onFeedItemClickListener != null && feedItem.getStageId() != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        viewHolder.imageView.setOnClickListener(v -> {
            if (onFeedItemClickListener != null && feedItem.getStageId() != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });
    }

    /**
     * Shows a group of follow notifications through the first notification in the list, so the
     * list must hold at least one FollowNotification. With a stage, the action line names the
     * stage kind and group size and the title shows the stage title. Without one, the title shows
     * a follower count and the action line is hidden. Every click hands the whole list to the
     * grouped listener.
     */
    private void bindGroupedFollowFeedItem(FeedItemViewHolder viewHolder, int position, GroupedNotifications feedItem) {
        FollowNotification newestFollowNotification = (FollowNotification)feedItem.getNotifications().get(0);
        String description;
        String imageUrl;
        String action;
        // The avatar is the profile image of the first follower's role.
        imageUrl = ImageUtils.buildRoleProfileImageUrl(newestFollowNotification.getRole(), profileImageSize);
        if (newestFollowNotification.getStage() != null) {
            Stage stage = newestFollowNotification.getStage();
            StageType stageType = StageType.getStageTypeByName(stage.getStageType());
            int resource;
            // CONTENT_POST, CONTENT_GROUP, CONTENT_EVENT and GALLERY get their own strings, and
            // every other stage type uses the chat string.
            switch (stageType) {
            case CONTENT_POST:
                resource = R.string.feed_title_grouped_follow_moment;
                break;
            case CONTENT_GROUP:
                resource = R.string.feed_title_grouped_follow_group;
                break;
            case CONTENT_EVENT:
                resource = R.string.feed_title_grouped_follow_event;
                break;
            case GALLERY:
                resource = R.string.feed_title_grouped_follow_gallery;
                break;
            default:
                resource = R.string.feed_title_grouped_follow_chat;
                break;
            }
            if (resource > 0) {
                action = context.getResources()
                        .getString(resource, feedItem.getNotifications().size(), 10);
            } else {
                action = "???";
            }
            description = stage.getTitle();
            viewHolder.action.setText(action);
            viewHolder.action.setVisibility(View.VISIBLE);
        } else {
            // The group size is passed as a String to the follower-count title.
            description = context.getString(R.string.notification_grouped_followers_title, String.valueOf(feedItem.getNotifications().size()));
            viewHolder.action.setVisibility(View.GONE);
        }

        picasso.load(imageUrl).placeholder(R.drawable.person_placeholder)
                .error(R.drawable.person_placeholder).transform(new CircleBitmapTransformation())
                .into(viewHolder.imageView);

        viewHolder.title.setText(description);
        viewHolder.score.setVisibility(View.GONE);
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.commonInterests.setVisibility(View.GONE);
        viewHolder.descriptionImage.setVisibility(View.GONE);
        viewHolder.description.setVisibility(View.GONE);
        viewHolder.actionButtonsGroup.setVisibility(View.GONE);
        // Listeners are cleared first because the holder may come from another row type. The
        // description has no listener after this method.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.imageView.setOnClickListener(null);
        viewHolder.description.setOnClickListener(null);
        viewHolder.action.setOnClickListener(null);

        viewHolder.action.setOnClickListener(v -> {
            if (onGroupedFeedItemClickListener != null) {
                onGroupedFeedItemClickListener.onGroupedFeedItemClicked(feedItem.getNotifications());
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            if (onGroupedFeedItemClickListener != null) {
                onGroupedFeedItemClickListener.onGroupedFeedItemClicked(feedItem.getNotifications());
            }
        });

        viewHolder.imageView.setOnClickListener(v -> {
            if (onGroupedFeedItemClickListener != null) {
                onGroupedFeedItemClickListener.onGroupedFeedItemClicked(feedItem.getNotifications());
            }
        });
    }

    /**
     * Binds every item that carries a stage. It first picks an action string resource, a name, a
     * profile image, an optional big image and an optional score by row type. It then formats the
     * action line, chooses the title, adds the New-tab extras, builds the description and wires
     * the clicks. The role is null for items without a role.
     */
    private void bindStageFeedItem(FeedItemViewHolder viewHolder, int position, FeedItem feedItem, int itemViewType) {
        Stage stage = ((StageDetailContainer)feedItem).getStage();
        StageType stageType = StageType.getStageTypeByName(stage.getStageType());
        Role role = null;
        if (feedItem instanceof RoleDetailContainer)
            role = ((RoleDetailContainer) feedItem).getRole();

        String description = "";
        String profileImageUrl = null;
        String imageUrl = null;
        Float score = null;
        int action = 0;
        int commonInterests = stage.getNumCommonInterests();
        TalkMessage shownMessage = null;

        // Snippet of the parent stage, passed as the second format argument. A CONTENT_POST parent
        // with a description gives up to 20 characters: a 25-character description becomes its
        // first 20 characters plus "…". Any other parent gives its title.
        String partialHashTitle = "";
        if (feedItem instanceof ParentStageDetailContainer) {
            Stage parent = ((ParentStageDetailContainer) feedItem).getParentStage();
            if (parent != null) {
                if (parent.getStageType().equals(StageType.CONTENT_POST.getStageType()) && StringUtils.isNotEmpty(parent.getDescription())) {
                    if (parent.getDescription().length() > 20)
                        partialHashTitle = parent.getDescription().substring(0, 20) + "…";
                    else
                        partialHashTitle = parent.getDescription();
                } else {
                    partialHashTitle = parent.getTitle();
                }
            }
        }

        // Top-level stages choose between a created string and an invitation string by ownership,
        // and CONTENT_POST and unlisted types share the moment strings. Substages choose by type
        // only, and types other than group, event and TALK fall to the gallery string.
        if (itemViewType == STAGE_INVITATION) {
            boolean ownStage = stage.isOwnStage(session.getRoleId());
            if (stage.getParentStageId() == null) {
                switch (stageType) {
                case CONTENT_POST:
                    if (ownStage) {
                        action = R.string.feed_title_moment_created;
                    } else {
                        action = R.string.feed_title_create_moment;
                    }
                    break;
                case CONTENT_GROUP:
                    if (ownStage) {
                        action = R.string.feed_title_stage_created_group;
                    } else {
                        action = R.string.feed_title_create_stage_group;
                    }
                    break;
                case CONTENT_EVENT:
                    if (ownStage) {
                        action = R.string.feed_title_stage_created_event;
                    } else {
                        action = R.string.feed_title_create_stage_event;
                    }
                    break;
                default:
                    if (ownStage) {
                        action = R.string.feed_title_moment_created;
                    } else {
                        action = R.string.feed_title_create_moment;
                    }
                    break;
                }
            } else {
                switch (stageType) {
                case CONTENT_GROUP:
                    action = R.string.feed_title_create_substage_group;
                    break;
                case CONTENT_EVENT:
                    action = R.string.feed_title_create_substage_event;
                    break;
                case TALK:
                    action = R.string.feed_title_create_substage_chat;
                    break;
                default:
                    action = R.string.feed_title_create_substage_gallery;
                    break;
                }
            }
            // The user's own stages show no score.
            score = ownStage ? null : stage.getScore();
            profileImageUrl = ImageUtils.buildProfileImageUrl(api, stage.getCreatorId(), profileImageSize);
            imageUrl = stage.getImage();
            description = role.getPublicName();
        } else if (itemViewType == FOLLOW_STAGE_NOTIFICATION) {
            // If the stage is the user's own, someone followed it and the follower's avatar and
            // name are shown. Otherwise the user is the follower, and the row shows the creator's
            // avatar and the stage image.
            if (stage.isOwnStage(session.getRoleId())) {
                switch (stageType) {
                case CONTENT_GROUP:
                    action = R.string.feed_title_follow_group;
                    break;
                case CONTENT_EVENT:
                    action = R.string.feed_title_follow_event;
                    break;
                case CONTENT_POST:
                    action = R.string.feed_title_follow_moment;
                    break;
                case GALLERY:
                    action = R.string.feed_title_follow_gallery;
                    break;
                default:
                    action = R.string.feed_title_follow_chat;
                    break;
                }
                profileImageUrl = ImageUtils.buildRoleProfileImageUrl(role, profileImageSize);
                description = role.getPublicName();
            } else {
                action = R.string.feed_title_you_are_following;
                imageUrl = stage.getImage();
                profileImageUrl = ImageUtils.buildProfileImageUrl(api, stage.getCreatorId(), profileImageSize);
            }
        } else if (itemViewType == STAGE_NOTIFICATION) {
            profileImageUrl = ImageUtils.buildRoleProfileImageUrl(role, profileImageSize);
            description = role.getPublicName();
            if (feedItem.getNotificationType()
                    .equals(NotificationType.STAGE_ITEM_REACTION.getNotificationType())) {
                // itemId must have the form number;number. For example, "42;3" looks up message 42
                // with byte value 3 in this stage; other forms make the parse calls throw.
                String itemId = ((StageNotification) feedItem).getItemId();
                String[] split = itemId.split(";");
                shownMessage = database.getMessage(stage.getStageId(), Integer.parseInt(split[0]), Byte.parseByte(split[1]));
                if (shownMessage != null && shownMessage.isImageMessage())
                    action = R.string.feed_title_like_image;
                else
                    action = R.string.feed_title_like_message;
            } else if (feedItem.getNotificationType()
                    .equals(NotificationType.STAGE_REACTION.getNotificationType())) {
                // Same titles as the chats list, via likeTitle.
                action = likeTitle(stageType);
            }
        } else if (itemViewType == PERSONAL_INVITATION) {
            action = R.string.feed_title_private_chat;
            // A personal invitation is named after the inviter and shows the inviter's score when
            // one exists.
            description = ((StageNotification) feedItem).getInvitedBy().getPublicName();
            profileImageUrl = ImageUtils.buildProfileImageUrl(api, stage.getCreatorId(), profileImageSize);
            if (((StageNotification) feedItem).getInvitedBy().hasScore()) {
                score = ((StageNotification) feedItem).getInvitedBy().getScore();
                commonInterests = ((StageNotification) feedItem).getInvitedBy()
                        .getNumCommonInterests();
            }
        } else if (itemViewType == PERSONAL_STAGE_NOTIFICATION) {
            profileImageUrl = ImageUtils.buildRoleProfileImageUrl(role, profileImageSize);
            description = role.getPublicName();
            if (feedItem.getNotificationType().equals(NotificationType.STAGE_ITEM_REACTION.getNotificationType())) {
                String itemId = ((StageNotification) feedItem).getItemId();
                String[] split = itemId.split(";");
                shownMessage = database.getMessage(stage.getStageId(), Integer.parseInt(split[0]), Byte.parseByte(split[1]));
                if (shownMessage != null && shownMessage.isImageMessage())
                    action = R.string.feed_title_like_image;
                else
                    action = R.string.feed_title_like_message;
            }
        }

        // Each string gets the role or inviter name as its first argument and the parent snippet
        // as its second, and formatting ignores arguments a string does not use. action stays 0
        // when no branch matched, for example a PERSONAL_STAGE_NOTIFICATION for a STAGE_REACTION,
        // and the row then shows "???".
        String actionText;
        if (action > 0) {
            actionText = context.getResources().getString(action, description, partialHashTitle);
        } else {
            actionText = "???";
        }

        viewHolder.action.setText(actionText);
        viewHolder.action.setVisibility(View.VISIBLE);

        // Moment invitations and personal invitations hide the title. Moments with a description
        // show it as the title, and everything else shows the stage title.
        if (itemViewType == STAGE_INVITATION && stageType == StageType.CONTENT_POST || itemViewType == PERSONAL_INVITATION) {
            viewHolder.title.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(stage.getDescription()) && stageType == StageType.CONTENT_POST) {
            viewHolder.title.setText(stage.getDescription());
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setText(stage.getTitle());
            viewHolder.title.setVisibility(View.VISIBLE);
        }

        // The New tab adds a discovery subtitle and the follow and like buttons, except on
        // personal invitations, which keep only the follow state.
        if (isNewTab) {
            if (itemViewType != PERSONAL_INVITATION) {
                String label = ViewUtils.formatStageDiscoverSubtitle(stage, this.position, context);
                viewHolder.commonInterests.setText(label);
                viewHolder.commonInterests.setVisibility(View.VISIBLE);
            } else {
                viewHolder.commonInterests.setVisibility(View.GONE);
            }
            boolean followed = subscribedStageIds.contains(stage.getStageId());
            viewHolder.followAction.setState(followed);
            if (itemViewType != PERSONAL_INVITATION) {
                ViewUtils.formatUserReactions(viewHolder.likeAction, stage);
                // The listener's return value decides whether the like button is redrawn from the
                // stage.
                viewHolder.likeAction.setOnClickListener(v -> {
                    if (onLikeClickListener != null && onLikeClickListener.onLikeClicked(stage)) {
                        ViewUtils.formatUserReactions(viewHolder.likeAction, stage);
                    }
                });
                viewHolder.likeAction.setVisibility(View.VISIBLE);
                viewHolder.actionButtonsGroup.setVisibility(View.VISIBLE);
            } else {
                viewHolder.likeAction.setVisibility(View.GONE);
                viewHolder.actionButtonsGroup.setVisibility(View.GONE);
            }

            // position is the one captured at bind time, not re-read at click time.
            viewHolder.followAction.setOnClickListener(v -> {
                if (onFollowClickListener != null) {
                    onFollowClickListener.onFollowStage(stage, position);
                }
            });

            // If the stage's last chat message is an image, its URL replaces the stage image as
            // the big image.
            StageNotification stageNotification = (StageNotification) feedItem;
            TalkMessage lastMessage = stageService.getLastMessage(stageNotification.getStageId());

            if (lastMessage != null) {
                if (lastMessage.isImageMessage())
                    imageUrl = lastMessage.getMessage();
            }

        } else if (isYouTab) {
            viewHolder.actionButtonsGroup.setVisibility(View.GONE);
            viewHolder.commonInterests.setVisibility(View.GONE);
        }

        picasso.load(profileImageUrl).placeholder(R.drawable.person_placeholder)
                .error(R.drawable.person_placeholder).transform(new CircleBitmapTransformation())
                .into(viewHolder.imageView);

        // Copies the looked-up message into the notification before building the description,
        // because createClickableSpans reads getText for reactions. Image messages store null, so
        // they produce no description text.
        if (shownMessage != null) {
            ((StageNotification) feedItem)
                    .setText(shownMessage.isImageMessage() ? null : shownMessage.getMessage());
            createClickableSpans(context, viewHolder, feedItem);
        } else {
            createClickableSpans(context, viewHolder, feedItem);
        }

        // A notification's own image URL overrides both the stage image and the last-message
        // image.
        if (itemViewType == STAGE_NOTIFICATION || itemViewType == PERSONAL_STAGE_NOTIFICATION) {
            StageNotification stageNotification = (StageNotification) feedItem;
            if (stageNotification.getImageUrl() != null) {
                imageUrl = stageNotification.getImageUrl();
            }
        }

        if (imageUrl != null) {
            // The request URL is imageUrl followed by ImageUtils.WIDTH_PARAMETER and screenWidth.
            picasso.load(imageUrl + ImageUtils.WIDTH_PARAMETER + screenWidth)
                    .transform(bigImageTransformation).into(viewHolder.descriptionImage);
            viewHolder.descriptionImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionImage.setVisibility(View.GONE);
        }

        if (score != null) {
            viewHolder.score.setScore(score);
            viewHolder.score.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the score keeps its space in stage rows.
            viewHolder.score.setVisibility(View.INVISIBLE);
        }

        // Cleared first so that no listener from a recycled row survives; the image listener is
        // set again below only when there is a role.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.imageView.setOnClickListener(null);
        viewHolder.description.setOnClickListener(null);
        viewHolder.action.setOnClickListener(null);

        viewHolder.itemView.setOnClickListener(v -> {
            if (onFeedItemClickListener != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        viewHolder.action.setOnClickListener(v -> {
            if (onFeedItemClickListener != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        viewHolder.description.setOnClickListener(v -> {
            if (onFeedItemClickListener != null) {
                onFeedItemClickListener.onFeedItemClicked(feedItem);
            }
        });

        // Without a role, the avatar stays without a click listener.
        if (role != null) {
            viewHolder.imageView.setOnClickListener(v -> {
                if (onProfileImageClickListener != null) {
                    onProfileImageClickListener.onProfileImageClicked(feedItem);
                }
            });
        }
    }

    /**
     * Shows that a role followed the user: the role's name in the title, the role's avatar, and
     * the about-me text as the description. Every click except on the action line goes to the
     * profile listener.
     */
    private void bindFollowRoleNotification(FeedItemViewHolder viewHolder, int position, FollowNotification feedItem) {
        String imageUrl;
        String description;
        int action;
        action = R.string.feed_title_follow_role;
        description = feedItem.getRole().getPublicName();
        String actionText;
        // The role name is formatted into the string, and the result is parsed as HTML so that
        // markup in the resource is shown as styling.
        actionText = context.getResources().getString(action, description);
        imageUrl = ImageUtils.buildRoleProfileImageUrl(feedItem.getRole(), profileImageSize);
        viewHolder.title.setText(Html.fromHtml(actionText));
        viewHolder.title.setVisibility(View.VISIBLE);

        // No placeholder is set while loading; person_placeholder is shown only on error.
        picasso.load(imageUrl).error(R.drawable.person_placeholder)
                .transform(new CircleBitmapTransformation()).into(viewHolder.imageView);

        createClickableSpans(context, viewHolder, feedItem);
        // The score and the role subtitle are shown only when the role has a score.
        if (feedItem.getRole().hasScore()) {
            viewHolder.score.setScore(feedItem.getRole().getScore());
            viewHolder.commonInterests.setText(ViewUtils.formatRoleSubtitle(feedItem.getRole(), context));
            viewHolder.score.setVisibility(View.VISIBLE);
            viewHolder.commonInterests.setVisibility(View.VISIBLE);
        } else {
            viewHolder.score.setVisibility(View.GONE);
            viewHolder.commonInterests.setVisibility(View.GONE);
        }
        viewHolder.descriptionImage.setVisibility(View.GONE);
        viewHolder.actionButtonsGroup.setVisibility(View.GONE);
        viewHolder.action.setVisibility(View.GONE);

        // The action line is hidden and keeps no listener after this reset.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.imageView.setOnClickListener(null);
        viewHolder.description.setOnClickListener(null);
        viewHolder.action.setOnClickListener(null);

        viewHolder.itemView.setOnClickListener(v -> {
            if (onProfileImageClickListener != null) {
                onProfileImageClickListener.onProfileImageClicked(feedItem);
            }
        });

        viewHolder.description.setOnClickListener(v -> {
            if (onProfileImageClickListener != null) {
                onProfileImageClickListener.onProfileImageClicked(feedItem);
            }
        });

        viewHolder.imageView.setOnClickListener(v -> {
            if (onProfileImageClickListener != null) {
                onProfileImageClickListener.onProfileImageClicked(feedItem);
            }
        });
    }

    /**
     * Fills the description view from the item and makes its whole text open the item. Invitations
     * show the last chat message, or an image's non-blank caption. Other stage notifications show
     * the stage description, and reactions show the text set by bindStageFeedItem. Follow
     * notifications show the role's about-me text unless the role is the session's own. Blank
     * results hide the view.
     */
    protected void createClickableSpans(Context context, FeedItemViewHolder viewHolder,
            FeedItem feedItem) {

        String description = null;

        if (feedItem instanceof StageNotification) {
            StageNotification stageNotification = (StageNotification) feedItem;
            // An invitation is recognised by a non-null inviter.
            if (stageNotification.getInvitedBy() != null) {
                TalkMessage lastMessage = stageService.getLastMessage(stageNotification.getStageId());
                if (lastMessage != null) {
                    if (lastMessage.isImageMessage()) {
                        if (StringUtils.isNotBlank(lastMessage.getImageCaption()))
                            description = lastMessage.getImageCaption();
                    } else {
                        description = lastMessage.getMessage();
                    }
                }
            } else if (!stageNotification.getNotificationType().equals(
                                NotificationType.STAGE_ITEM_REACTION.getNotificationType()) && !stageNotification.getNotificationType().equals(
                    NotificationType.STAGE_REACTION.getNotificationType())) {
                // Notifications other than reactions show the stage's own description.
                description = stageNotification.getStage().getDescription();
            } else {
                // For reactions, the text was set by bindStageFeedItem from the liked message, or
                // null for an image.
                description = stageNotification.getText();
            }
        } else if (feedItem instanceof FollowNotification && !session.getRoleId()
                .equals(((FollowNotification) feedItem).getRoleId())) {
            description = ((FollowNotification) feedItem).getRole().getAboutMe();
        }
        if (description == null)
            description = "";

        // Blank text, including text of only whitespace, is cleared and hidden so the recycled
        // view shows nothing stale.
        if (StringUtils.isBlank(description)) {
            viewHolder.description.setText(null);
            viewHolder.description.setVisibility(View.GONE);
        } else {
            int color = Utilities.parseColor(context, R.color.white);
            SpannableString s = new SpannableString(description);
            // URL spans are added first, then one span over the whole text passes the item to the
            // feed listener on click.
            Utilities.linkify(s);
            s.setSpan(new FeedItemSpan(feedItem) {
                @Override
                public void onClick(View widget) {
                    if (onFeedItemClickListener != null) {
                        onFeedItemClickListener.onFeedItemClicked(getFeedItem());
                    }
                }
            }, 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Link spans are drawn in white.
            viewHolder.description.setLinkTextColor(color);
            viewHolder.description.setText(s);
            viewHolder.description.setVisibility(View.VISIBLE);
        }
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    public void setOnGroupedFeedItemClickListener(OnGroupedFeedItemClickListener listener) {
        this.onGroupedFeedItemClickListener = listener;
    }

    public void setOnProfileImageClickListener(
            OnProfileImageClickListener onProfileImageClickListener) {
        this.onProfileImageClickListener = onProfileImageClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public void setSubscribedStageIds(Set<String> subscribedStageIds) {
        // Only stores the set; rows pick it up on their next bind.
        this.subscribedStageIds = subscribedStageIds;
    }

    public interface OnFeedItemClickListener {
        void onFeedItemClicked(FeedItem feedItem);
    }

    /**
     * Holds the views of one feed_item row. The fields are filled by ButterKnife in the
     * constructor, so all of them are set before any bind method runs.
     */
    public static class FeedItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        CustomImageView imageView;
        @BindView(R.id.feed_item_action)
        TextView action;
        @BindView(R.id.feed_item_title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.commonPointsOfInterest)
        TextView commonInterests;
        @BindView(R.id.feedItem)
        View feedItem;
        @BindView(R.id.score)
        ScoreLabel score;
        @BindView(R.id.creationDate)
        TextView creationDate;
        @BindView(R.id.descriptionImage)
        CustomImageView descriptionImage;
        @BindView(R.id.innerLayout)
        View innerLayout;
        @BindView(R.id.actionButtonsGroup)
        LinearLayout actionButtonsGroup;
        @BindView(R.id.followAction)
        ItemStateButton followAction;
        @BindView(R.id.likeAction)
        ItemStateButton likeAction;

        public FeedItemViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Without LinkMovementMethod, the clickable spans added in createClickableSpans would
            // not receive taps.
            description.setMovementMethod(LinkMovementMethod.getInstance());
            // 4 dp corner radius, converted to pixels for the current screen density.
            imageView.setRoundedRectRadius(ImageUtils.convertDpToPixel(4));
            descriptionImage.setRoundedRectRadius(ImageUtils.convertDpToPixel(4));
        }
    }

    public interface OnGroupedFeedItemClickListener {
        void onGroupedFeedItemClicked(List<FeedItem> feedItem);
    }

    public interface OnProfileImageClickListener {
        void onProfileImageClicked(FeedItem feedItem);
    }

    /**
     * Return true when the stage's reactions changed, so the like button is redrawn.
     */
    public interface OnLikeClickListener {
        boolean onLikeClicked(Stage clickedStage);
    }

    public interface OnFollowClickListener {
        /**
         * adapterPos is the row position captured when the row was bound.
         */
        void onFollowStage(Stage stage, int adapterPos);

        void onFollowUser(Role value, int position);
    }

    /**
     * Newest first: rhs is compared to lhs, which reverses the natural Date order.
     */
    public static class FeedItemComparator implements Comparator<FeedItem> {
        @Override
        public int compare(FeedItem lhs, FeedItem rhs) {
            return rhs.getDatetime().compareTo(lhs.getDatetime());
        }
    }

    /** The title of a like on a stage of this type, for the feed and the chats list. */
    public static int likeTitle(StageType stageType) {
        int action;
        // CONTENT_POST, CONTENT_GROUP, CONTENT_EVENT and GALLERY get their own strings, and every
        // other type gets the chat string.
        switch (stageType) {
        case CONTENT_POST:
            action = R.string.feed_title_like_moment;
            break;
        case CONTENT_GROUP:
            action = R.string.feed_title_like_group;
            break;
        case CONTENT_EVENT:
            action = R.string.feed_title_like_event;
            break;
        case GALLERY:
            action = R.string.feed_title_like_gallery;
            break;
        default:
            action = R.string.feed_title_like_chat;
            break;
        }
        return action;
    }
}
