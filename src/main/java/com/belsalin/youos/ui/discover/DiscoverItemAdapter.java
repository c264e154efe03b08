/*
 * Shows Role items and Invitation items as rows in a RecyclerView, each built from the one
 * discover_item layout. Callers hand in items through setItems or addItems, and each new batch is
 * sorted with the comparator that setSortOrder picked and then appended. onBindViewHolder decides
 * score and follow visibility for both kinds, then hands off to bindPerson or bindInvitation,
 * which fill the remaining views and attach click handlers. Clicks reach the outside only through
 * the four listener interfaces, and follow state comes from the subscribed id sets, which are read
 * at bind time.
 */
package com.belsalin.youos.ui.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.DiscoverItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.adapter.InvitationSpan;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.RoundRectBitmapTransformation;
import com.belsalin.youos.util.SquareBitmapTransformation;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class DiscoverItemAdapter extends RecyclerView.Adapter<DiscoverItemAdapter.DiscoverItemViewHolder> {
	private Context context;
	private List<DiscoverItem> items;
	private OnStageClickListener onStageClickListener;
	private OnFollowClickListener onFollowClickListener;
	private OnProfileClickListener onProfileClickListener;
	private OnLikeClickListener onLikeClickListener;

	// view configuration
	private DateFormat dayFormat, monthFormat;
	/**
	 * These Picasso transformations start null, the fourth by field default, and are built on the
	 * first bind and then reused for every row.
	 */
	private Transformation bitmapTransformation, circleTransformation, bigImageTransformation, roundRectTransformation;
	private int screenWidth, profileImageSize;

	// data configuration
	private Comparator<DiscoverItem> comparator;
	/**
	 * setSortOrder copies one of these three into comparator, so they must exist before it is
	 * called.
	 */
	private ItemTitleComparator itemTitleComparator;
	private ItemScoreComparator itemScoreComparator;
	private ItemLastActivityComparator itemLastActivityComparator;

	/**
	 * Loaded only in setItems, so it stays null until then; bindInvitation passes it to the stage
	 * restriction check.
	 */
	private User user;
	/**
	 * The constructor sets both to empty sets, so the contains checks in onBindViewHolder work
	 * before any setter runs.
	 */
	private Set<String> subscribedStageIds;
	private Set<String> subscribedRoleIds;

	/**
	 * Filled by the app component's inject call at the start of the constructor.
	 */
	@Inject Picasso picasso;
	@Inject ApiClient<YouosApi> api;
	@Inject LocationService locationService;
	@Inject Session session;
	@Inject Position position;
	@Inject Database database;

	/**
	 * Injection runs first so the injected fields exist; the screen width and profile image size
	 * read here size the images of every row.
	 */
	public DiscoverItemAdapter(Context context, List<DiscoverItem> items, Locale userLocale, InvitationSortOrder sortOrder) {
		YouOSApplication.getAppComponent(context).inject(this);
		this.context = context;
		this.items = items;
		this.itemScoreComparator = new ItemScoreComparator();
		this.itemTitleComparator = new ItemTitleComparator();
		this.itemLastActivityComparator = new ItemLastActivityComparator();
		this.dayFormat = new SimpleDateFormat("dd", userLocale);
		this.monthFormat = new SimpleDateFormat("MMM", userLocale);
		this.bitmapTransformation = null;
		this.circleTransformation = null;
		this.bigImageTransformation = null;
		this.screenWidth = ImageUtils.getScreenSize(context).x;
		this.profileImageSize = context.getResources().getDimensionPixelSize(R.dimen.default_profile_image_size);
		this.subscribedStageIds = Collections.emptySet();
		this.subscribedRoleIds = Collections.emptySet();
		// Runs last because it stores one of the comparators created above; if it ran earlier it
		// would store null.
		this.setSortOrder(sortOrder);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(List<? extends DiscoverItem> items) {
		// Replaces the list instead of clearing it, so a list handed in earlier is left untouched;
		// notifying here empties the view before addItems inserts the new range.
		this.items = new ArrayList<>();
		notifyDataSetChanged();
		addItems(items);
		// The current user is read again on each setItems call, after the items are in place.
		user = database.getUser(session.getUserId());
	}

	public void addItems(List<? extends DiscoverItem> newItems) {
		// If items was null from the constructor, or newItems is null, nothing is added or
		// notified.
		if (items != null && newItems != null) {
			// Sorts the caller's list in place and only within this batch; earlier rows keep their
			// places, so two batches are each ordered but never merged.
			Collections.sort(newItems, comparator);
			items.addAll(newItems);
			// The new rows start where the old list ended, e.g. 3 old rows plus 2 new give size 5,
			// so the range is start 3, count 2.
			notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
		}
	}

	/**
	 * Returns the live list, so changes made through it bypass the adapter's notify calls.
	 */
	public List<DiscoverItem> getItems() {
		return items;
	}

	@Override
	public void onBindViewHolder(DiscoverItemViewHolder viewHolder, final int position) {
		// Each transformation is created on the first bind and reused by every later row.
		if (bitmapTransformation == null)
			bitmapTransformation = new SquareBitmapTransformation(profileImageSize);
		// The width is the screen width minus two default margins, e.g. a 1080-pixel screen with
		// 16-pixel margins gives 1048.
		if (bigImageTransformation == null)
			bigImageTransformation = new DynamicImageSizeBitmapTransformation((screenWidth - (context.getResources().getDimensionPixelSize(R.dimen.default_margin) * 2)));
		if (circleTransformation == null)
			circleTransformation = new CircleBitmapTransformation();
		if (roundRectTransformation == null)
			roundRectTransformation = new RoundRectBitmapTransformation(16.0f);

		final DiscoverItem discoverItem = items.get(position);
		// An item counts as the user's own when it is an invitation to a stage the current user
		// created, or a Role whose id isCurrentUser accepts.
		boolean fromUser = (discoverItem instanceof Invitation && session.isCurrentUser(((Invitation) discoverItem).getStage().getCreatorId())) || (discoverItem instanceof Role && session.isCurrentUser(((Role) discoverItem).getId()));
		boolean subscribed = false;
		// Follow state is a lookup in the matching set, by Role id for Roles and by stage id for
		// invitations; any other subtype stops binding with an AssertionError.
		if (discoverItem instanceof Role)
			subscribed = subscribedRoleIds.contains(((Role) discoverItem).getId());
		else if (discoverItem instanceof Invitation)
			subscribed = subscribedStageIds.contains(((Invitation) discoverItem).getStageId());
		else
			throw new AssertionError("DiscoverItemAdapter cannot handle DiscoverItem of type: " + discoverItem.getClass().getName());

		// common item configuration
		viewHolder.imageView.setVisibility(View.VISIBLE);
		// The score label is hidden for a Role without a score, for the user's own items and for
		// an invitation without a stage.
		if ((discoverItem instanceof Role && !((Role) discoverItem).hasScore()) || fromUser || (discoverItem instanceof Invitation && ((Invitation)discoverItem).getStage() == null)) {
			viewHolder.score.setVisibility(View.GONE);
		} else {
			viewHolder.score.setVisibility(View.VISIBLE);
			viewHolder.score.setScore(discoverItem.getScore());
		}

		// Own items get no follow button; bindInvitation may hide it again for private stages.
		if (fromUser) {
			viewHolder.followAction.setVisibility(View.GONE);
		} else {
			viewHolder.followAction.setState(subscribed);
			viewHolder.followAction.setVisibility(View.VISIBLE);
		}

		// Only Role and Invitation reach this point, since any other type threw above.
		if (discoverItem instanceof Role) {
			final Role role = (Role) discoverItem;
			bindPerson(role, position, viewHolder);
		} else {
			final Invitation invitation = (Invitation)discoverItem;
			bindInvitation(invitation, position, viewHolder, subscribed);
		}
	}

	private void bindInvitation(final Invitation invitation, final int position, final DiscoverItemViewHolder viewHolder, boolean subscribed) {
		final Stage stage = invitation.getStage();
		final Role author = invitation.getRole();
		// A content post is titled with its author's public name instead of the stage title, and
		// only then does the title open the author's profile.
		boolean isPost = stage.getStageType().equals(StageType.CONTENT_POST.getStageType());

		// set image and title
		String profileImageUrl = ImageUtils.buildRoleProfileImageUrl(author, profileImageSize);
		picasso
				.load(profileImageUrl)
				.placeholder(R.drawable.profile_placeholder)
				.error(R.drawable.profile_placeholder)
				.fit().transform(circleTransformation)
				.into(viewHolder.imageView);
		viewHolder.title.setText(isPost ? author.getPublicName() : stage.getTitle());

		// The subtitle and the day/month badge need both a start date and a position name; if
		// either is missing, both are hidden.
		if (stage.getEventDateStart() == null || stage.getPositionName() == null) {
			viewHolder.subtitle.setVisibility(View.GONE);
			viewHolder.eventGroup.setVisibility(View.GONE);
		} else {
			String eventDate = ViewUtils.formatEventDateTime(stage.getEventDateStart(), context);
			viewHolder.subtitle.setText(eventDate + " — " + stage.getPositionName());
			viewHolder.subtitle.setVisibility(View.VISIBLE);
			viewHolder.eventGroup.setVisibility(View.VISIBLE);
			viewHolder.eventDateDay.setText(dayFormat.format(stage.getEventDateStart()));
			viewHolder.eventDateMonth.setText(monthFormat.format(stage.getEventDateStart()));
		}

		// private status
		if (stage.isPasswordProtected() || stage.isLimited()) {
			// Shown for password-protected or limited stages and hidden otherwise, so a recycled
			// row does not keep it.
			viewHolder.privateStageState.setVisibility(View.VISIBLE);
			// This overrides the follow visibility set in onBindViewHolder, so it must run after
			// that step: private stages hide the button unless the user already follows.
			if (!subscribed){
				viewHolder.followAction.setVisibility(View.GONE);
			}

			// Access counts as granted when the user created the stage, meets the limits of a
			// limited stage, or has access stored in the database for a password-protected one.
			boolean stageAccessGranted = session.isCurrentUser(stage.getCreatorId())
					|| (stage.isLimited() && stage.doesUserMeetStageRestrictions(user))
					|| (stage.isPasswordProtected() && database.isStageAccessGranted(session.getUserId(), session.getRoleId(), stage.getStageId()));
			viewHolder.privateStageState.setState(stageAccessGranted);
		} else {
			viewHolder.privateStageState.setVisibility(View.GONE);
		}

		// description
		createClickableSpans(viewHolder, stage.getDescription(), invitation);

		// discover subtitle
		String interestsInfo = ViewUtils.formatStageDiscoverSubtitle(stage, this.position, context);
		// this.position is the injected Position, not the row index passed to this method.
		viewHolder.commonInterests.setText(interestsInfo);
		viewHolder.commonInterests.setVisibility(View.VISIBLE);

		// description image
		if (stage.getImage() == null) {
			viewHolder.descriptionImage.setVisibility(View.GONE);
		} else {
			String descriptionImageUrl = stage.getImage();
			// The width parameter requests a screen-wide image, e.g. width 1080 on a 1080-pixel
			// screen; the big-image transformation runs before the round-rect one.
			picasso
					.load(descriptionImageUrl + ImageUtils.WIDTH_PARAMETER + screenWidth)
					.transform(bigImageTransformation)
					.transform(roundRectTransformation)
					.into(viewHolder.descriptionImage);
			viewHolder.descriptionImage.setVisibility(View.VISIBLE);
		}

		// like button configuration
		viewHolder.likeAction.setVisibility(View.VISIBLE);
		// Invitations always show the like button, styled from the stage's reactions.
		ViewUtils.formatUserReactions(viewHolder.likeAction, stage);

		// set listeners
		viewHolder.resetListeners();
		// Listeners are cleared first because holders are recycled; without this, a title last
		// bound to a post would still open a profile. setOnClickListener makes each view clickable
		// again.
		viewHolder.itemView.setOnClickListener(view -> {
			if (onStageClickListener != null)
				onStageClickListener.onOpenStage(stage.getStageId(), stage.getStageType());
		});
		viewHolder.imageView.setOnClickListener(view -> {
			if (onProfileClickListener != null) {
				onProfileClickListener.onProfileClicked(author);
			}
		});
		if (isPost) {
			viewHolder.title.setOnClickListener(view -> {
				if (onProfileClickListener != null) {
					onProfileClickListener.onProfileClicked(author);
				}
			});
		}
		// The position is captured at bind time and passed to the follow callback as the adapter
		// position.
		viewHolder.followAction.setOnClickListener(view -> {
			if (onFollowClickListener != null)
				onFollowClickListener.onFollowStage(invitation, position);
		});
		viewHolder.likeAction.setOnClickListener(view -> {
			if (onLikeClickListener != null) {
				boolean result = onLikeClickListener.onLikeClicked(stage);
				// The reaction display is redrawn only when the listener returns true.
				if (result) {
					ViewUtils.formatUserReactions(viewHolder.likeAction, stage);
				}
			}
		});
	}

	/**
	 * Binds a Role row with its image and name, its about text and a shared-interest subtitle.
	 */
	private void bindPerson(final Role role, final int position, final DiscoverItemViewHolder viewHolder) {
		viewHolder.title.setText(role.getPublicName());
		String profileImageUrl = ImageUtils.buildRoleProfileImageUrl(role, profileImageSize);
		picasso
				.load(profileImageUrl)
				.placeholder(R.drawable.profile_placeholder)
				.error(R.drawable.profile_placeholder)
				.fit().transform(circleTransformation)
				.into(viewHolder.imageView);

		// Hides every invitation-only view, since the holder may last have shown an invitation.
		viewHolder.subtitle.setVisibility(View.GONE);
		viewHolder.privateStageState.setVisibility(View.GONE);
		viewHolder.likeAction.setVisibility(View.GONE);
		viewHolder.descriptionImage.setVisibility(View.GONE);
		viewHolder.eventGroup.setVisibility(View.GONE);

		createClickableSpans(viewHolder, role.getAboutMe(), role);

		// The user's own role gets the that_is_you label; other roles show a subtitle only when a
		// common interest count is present.
		if (session.getRoleId() != null && session.getRoleId().equals(role.getId())) {
			viewHolder.commonInterests.setVisibility(View.VISIBLE);
			viewHolder.commonInterests.setText(R.string.that_is_you);
		} else if (role.getNumCommonInterests() != null) {
			viewHolder.commonInterests.setVisibility(View.VISIBLE);
			viewHolder.commonInterests.setText(ViewUtils.formatRoleSubtitle(role, context));
		} else {
			viewHolder.commonInterests.setVisibility(View.GONE);
		}

		// The title and image listeners stay cleared for roles, so only the whole row and the
		// follow button react.
		viewHolder.resetListeners();
		viewHolder.itemView.setOnClickListener(view -> {
			if (onProfileClickListener != null) {
				onProfileClickListener.onProfileClicked(role);
			}
		});
		viewHolder.followAction.setOnClickListener(view -> {
			if (onFollowClickListener != null) {
				onFollowClickListener.onFollowUser(role, position);
			}
		});
	}

	/**
	 * Sets the description text with links plus one clickable span that covers all of it.
	 */
	private void createClickableSpans(DiscoverItemViewHolder discoverItemViewHolder, String description, DiscoverItem discoverItem) {
		// Blank text, null included, clears the view and hides it.
		if (StringUtils.isBlank(description)) {
			discoverItemViewHolder.description.setText("");
			discoverItemViewHolder.description.setVisibility(View.GONE);
		} else {
			// Creates clickable span and gives it to description
			final int tagTextColorId = Utilities.parseColor(context, R.color.blue_darker);
			final SpannableString messageSpan = new SpannableString(description);
			Utilities.linkify(messageSpan);
			ClickableSpan clickableSpan;

			// A Role opens its profile; any other item is cast to Invitation and opens its stage.
			if (discoverItem instanceof Role) {
				clickableSpan = new RoleSpan(((Role) discoverItem)) {
					@Override
					public void onClick(View widget) {
						if (onProfileClickListener != null) {
							onProfileClickListener.onProfileClicked(getRole());
						}
					}
				};
			} else {
				clickableSpan = new InvitationSpan(((Invitation) discoverItem)) {
					@Override
					public void onClick(View widget) {
						if (onStageClickListener != null)
							onStageClickListener.onOpenStage(getInvitation().getStage().getStageId(), getInvitation().getStage().getStageType());
					}
				};
			}

			// The span runs over the whole text, e.g. 0 to 5 for "Hello", alongside any links
			// added by linkify above.
			messageSpan.setSpan(clickableSpan, 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			discoverItemViewHolder.description.setLinkTextColor(tagTextColorId);
			discoverItemViewHolder.description.setText(messageSpan);
			discoverItemViewHolder.description.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public DiscoverItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// The int argument is ignored, so every row inflates the same layout; passing false leaves
		// attaching the row to RecyclerView.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discover_item, viewGroup, false);
		return new DiscoverItemViewHolder(v);
	}

	public void setOnStageClickListener(OnStageClickListener onStageClickListener) {
		this.onStageClickListener = onStageClickListener;
	}

	public void setOnProfileClickListener(OnProfileClickListener onProfileClickListener) {
		this.onProfileClickListener = onProfileClickListener;
	}

	public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
		this.onLikeClickListener = onLikeClickListener;
	}

	public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
		this.onFollowClickListener = onFollowClickListener;
	}

	/**
	 * Stores the set as given without notifying; rows pick it up on their next bind.
	 */
	public void setSubscribedStageIds(Set<String> subscribedStageIds) {
		this.subscribedStageIds = subscribedStageIds;
	}

	/**
	 * Like the stage set, this is stored without notifying and read on the next bind.
	 */
	public void setSubscribedRoleIds(Set<String> subscribedRoleIds) {
		this.subscribedRoleIds = subscribedRoleIds;
	}

	/**
	 * SCORE and LAST_ACTIVITY pick their own comparators, and any other value, null included,
	 * sorts by title; only batches added afterwards are affected.
	 */
	public void setSortOrder(InvitationSortOrder sortOrder) {
		if (sortOrder == InvitationSortOrder.SCORE) {
			this.comparator = itemScoreComparator;
		} else if (sortOrder == InvitationSortOrder.LAST_ACTIVITY) {
			this.comparator = itemLastActivityComparator;
		} else {
			this.comparator = itemTitleComparator;
		}
	}

	private static class ItemTitleComparator implements Comparator<DiscoverItem> {
		@Override
		public int compare(DiscoverItem lhs, DiscoverItem rhs) {
			// An item with a null title sorts after the other item.
			if (lhs.getTitle() == null)
				return rhs.getTitle() == null ? 0 : 1;
			if (rhs.getTitle() == null)
				return -1;
			// Titles compare case-sensitively here, unlike the last-activity fallback.
			return lhs.getTitle().compareTo(rhs.getTitle());
		}
	}

	private static class ItemLastActivityComparator implements Comparator<DiscoverItem> {
		@Override
		public int compare(DiscoverItem lhs, DiscoverItem rhs) {
			// Newer dates come first. Equal dates fall back to a case-insensitive title
			// comparison, where a null title sorts last and two null titles are equal.
			int result = 1;
			long lDate = getDate(lhs);
			long rDate = getDate(rhs);
			// Traced: dates 200 against 100 give -1; 100 against 200 match no branch and keep 1;
			// equal dates with titles "b" and "A" give a positive result.
			if (lDate > rDate)
				result = -1;
			else if (lDate >= rDate && lhs.getTitle() != null)
				result = rhs.getTitle() == null ? -1 : lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
			else if (lDate == rDate && rhs.getTitle() == null)
				result = 0;
			return result;
		}

		/**
		 * Only invitations have a date, taken from the stage's last talk message, else the
		 * invitation's creation date, else the stage's creation date, else 0. Roles always get 0,
		 * so they sort after any invitation with a positive date.
		 */
		private long getDate(DiscoverItem item) {
			long date = 0;
			if (item instanceof Invitation) {
				Invitation invitation = (Invitation) item;
				if (invitation.getStage() != null && invitation.getStage().getLastTalkMessageDate() != null)
					date = invitation.getStage().getLastTalkMessageDate().getTime();
				else if (invitation.getCreationDate() != null)
					date = invitation.getCreationDate().getTime();
				else if (invitation.getStage() != null && invitation.getStage().getCreationDate() != null)
					date = invitation.getStage().getCreationDate().getTime();
			}
			return date;
		}
	}

	private static class ItemScoreComparator implements Comparator<DiscoverItem> {
		@Override
		public int compare(DiscoverItem lhs, DiscoverItem rhs) {
			// The arguments are swapped to sort by descending score, e.g. 4.5 comes before 3.0.
			return Float.valueOf(rhs.getScore()).compareTo(Float.valueOf(lhs.getScore()));
		}
	}

	public interface OnStageClickListener {
		void onOpenStage(String stageId, String stageType);
	}

	public interface OnProfileClickListener {
		void onProfileClicked(Role role);
	}

	/**
	 * The int passed is the position captured when the row was bound.
	 */
	public interface OnFollowClickListener {
		void onFollowStage(Invitation invitation, int adapterPosition);
		void onFollowUser(Role role, int adapterPosition);
	}

	/**
	 * Returning true makes the adapter redraw the stage's reactions.
	 */
	public interface OnLikeClickListener {
		boolean onLikeClicked(Stage s);
	}

	/**
	 * Holds the row's views, which ButterKnife fills in the constructor.
	 */
	public static class DiscoverItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.imageView) CustomImageView imageView;
		@BindView(R.id.title) TextView title;
		@BindView(R.id.subtitle) TextView subtitle;
		@BindView(R.id.description) TextView description;
		@BindView(R.id.commonPointsOfInterest) TextView commonInterests;
		@BindView(R.id.privateStageState) ItemStateButton privateStageState;
		@BindView(R.id.followAction) ItemStateButton followAction;
		@BindView(R.id.score) ScoreLabel score;
		@BindView(R.id.likeAction) ItemStateButton likeAction;
		@BindView(R.id.descriptionImage) CustomImageView descriptionImage;
		@BindView(R.id.eventGroup) View eventGroup;
		@BindView(R.id.eventDateDay) TextView eventDateDay;
		@BindView(R.id.eventDateMonth) TextView eventDateMonth;

		public DiscoverItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// LinkMovementMethod lets taps on the description's clickable span and links fire.
			description.setMovementMethod(LinkMovementMethod.getInstance());
		}

		/**
		 * Clears the listener and clickability of the five views that the bind methods may give
		 * handlers.
		 */
		public void resetListeners() {
			for (View view : Arrays.asList(itemView, title, imageView, followAction, likeAction)) {
				view.setOnClickListener(null);
				view.setClickable(false);
			}
		}
	}
}
