/*
 * Base fragment for screens that show a scrolling list with pull-to-refresh and an empty-state
 * panel. onCreateView inflates the layout, binds the views, and sets up the layout manager,
 * adapter, decorations and refresh listener; it also adds a paging scroll listener when
 * isLoadMoreDataSupported is overridden to return true. onResume hides the empty panel and calls
 * initialLoadData, which calls the subclass's reloadData. The isLoading flag is shared by the
 * scroll listener, loadMoreData, showProgress and hideProgress: the listener sets it, and only
 * hideProgress or loadMoreData clears it, so paging stays blocked until one of them runs.
 * moreItemsAvailable set to false stops paging for good.
 */
package com.belsalin.youos.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.ui.common.adapter.BottomOffsetDecoration;
import com.belsalin.youos.ui.common.adapter.DividerItemDecoration;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.Utilities;

import java.util.Locale;

/**
 * Application specific base class for {@link AbstractFragment} subclasses, which show their UI as scrollable card list via a {@link android.support.v7.widget.RecyclerView}.<br/>
 * Must bind views by ButterKnife!
 */
public abstract class AbstractRecyclerViewFragment extends AbstractFragment implements AppBarLayout.OnOffsetChangedListener
{
	public static final int PAGE_SIZE = 15;
	/**
	 * Number of items before the end of the list at which the next page is requested.
	 */
	public static final int PRELOAD_BEFORE = 2;

	@BindView(R.id.recyclerView)
	protected RecyclerView recyclerView;
	/**
	 * Kept from createLayoutManager so that the scroll listener can read item counts and
	 * positions.
	 */
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to true in onCreate; onResume and onPause check it before adding or removing the app bar
	 * listener.
	 */
	protected boolean pullToRefreshEnabled;
	@BindView(R.id.swipeRefreshLayout)
	protected SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.emptyView)
	View emptyView;
	@BindView(R.id.emptyViewTitle)
	TextView emptyTitleView;
	@BindView(R.id.emptyViewMessage)
	TextView emptyMessageView;
	@BindView(R.id.emptyViewImage)
	ImageView emptyViewImage;
	@BindView(R.id.emptyViewActionButton)
	Button emptyViewActionButton;
	/**
	 * Cleared through setMoreItemsAvailable(false) once the last page has been loaded; after that
	 * the scroll listener never calls loadMoreData again.
	 */
	protected boolean moreItemsAvailable = true;
	/**
	 * True while a reload or page load is running; it stops the scroll listener from starting
	 * another load at the same time.
	 */
	protected boolean isLoading = false;
	/* Locale on device, used for transformations according to locale information */
	protected Locale locale;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pullToRefreshEnabled = true;
		fragmentComponent = YouOSApplication.getAppComponent(getActivity()).plus(new FragmentModule());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(getLayoutResource(), container, false);
		// Binding must come before any use of the bound fields below; viewUnbinder holds the
		// handle that later clears them.
		viewUnbinder = ButterKnife.bind(this, v);
		int tagTextColorId = Utilities.parseColor(getContext(), R.color.link_color);
		emptyMessageView.setLinkTextColor(tagTextColorId);
		// Without a LinkMovementMethod, links in the empty-state message would be drawn but could
		// not be tapped.
		emptyMessageView.setMovementMethod(LinkMovementMethod.getInstance());

		this.locale = getResources().getConfiguration().locale;
		// The assignment stores the manager in the field at the same time as it is installed, so
		// the scroll listener reads the same instance.
		recyclerView.setLayoutManager(layoutManager = createLayoutManager());
		recyclerView.setAdapter(getAdapter());
		recyclerView.setHasFixedSize(true);
		// Paging needs findFirstVisibleItemPosition, so any other layout manager fails at view
		// creation with an AssertionError.
		if (isLoadMoreDataSupported())
		{
			if (layoutManager instanceof LinearLayoutManager)
			{
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
				{
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy)
					{
						super.onScrolled(recyclerView, dx, dy);
						int visibleItemCount = layoutManager.getChildCount();
						int totalItemCount = layoutManager.getItemCount();
						int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

						// Example: with 20 items, 5 visible and the first visible at 13, 5 + 13 =
						// 18 >= 20 - 2, so a load starts. The position check excludes NO_POSITION
						// (-1), and the total check skips an empty list.
						if (!isLoading && moreItemsAvailable && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount - PRELOAD_BEFORE && firstVisibleItemPosition >= 0 && totalItemCount > 0)
						{
							// The flag is set before the call, so the many onScrolled calls during
							// one fling start only one load.
							isLoading = true;
							loadMoreData();
						}
					}
				});
			}
			else
			{
				throw new AssertionError("Load-more-data can only be supported with a linear layout manager.");
			}
		}
		if (isDividerVisible())
		{
			RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
			recyclerView.addItemDecoration(itemDecoration);
		}
		if (isUseBottomOffsetDecoration())
		{
			// The dimension comes back in pixels as a float and is rounded for the decoration.
			float offset = getActivity().getResources().getDimension(R.dimen.recyclerview_bottom_offset);
			BottomOffsetDecoration bottomOffsetDecoration = new BottomOffsetDecoration(Math.round(offset));
			recyclerView.addItemDecoration(bottomOffsetDecoration);
		}
		// Configure swipe to refresh colors
		swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
		// A manual pull goes through reloadDataByManualRefresh, so subclasses can handle it apart
		// from the initial load.
		swipeRefreshLayout.setOnRefreshListener(this::reloadDataByManualRefresh);
		return v;
	}

	public boolean isUseBottomOffsetDecoration()
	{
		return true;
	}

	/**
	 * Called when the list is scrolled near its end and more items are available.
	 * The default implementation marks that no more items are available.
	 */
	protected void loadMoreData()
	{
		this.setMoreItemsAvailable(false);
		// Clearing the flag here is needed, or the flag set by the scroll listener would stay
		// true.
		this.isLoading = false;
	}

	public void setMoreItemsAvailable(boolean moreItemsAvailable)
	{
		this.moreItemsAvailable = moreItemsAvailable;
	}

	protected int getLayoutResource()
	{
		return R.layout.recycler_view_with_swipe_refresh;
	}

	protected RecyclerView.LayoutManager createLayoutManager()
	{
		PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity().getApplicationContext());
		// Asks for extra layout space of twice the screen height. If load-more is enabled, this
		// manager must also be a LinearLayoutManager.
		layoutManager.setExtraLayoutSpace(ImageUtils.getScreenSize(getActivity()).y * 2);
		return layoutManager;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		fragmentComponent = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Hidden on every resume, before the reload; subclasses show the panel again if the loaded
		// data is empty.
		hideEmptyView();
		AppBarLayout appBarLayout = activityLayoutHolder.getAppBarLayout();
		if (appBarLayout != null && pullToRefreshEnabled)
		{
			// Added and removed in onPause under the same condition, so each registration is
			// paired with a removal.
			appBarLayout.addOnOffsetChangedListener(this);
		}
		initialLoadData();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppBarLayout appBarLayout = activityLayoutHolder.getAppBarLayout();
		if (appBarLayout != null && pullToRefreshEnabled)
		{
			appBarLayout.removeOnOffsetChangedListener(this);
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
	{
		// An offset of 0 means the app bar is fully expanded. Refresh is allowed only then, so a
		// downward pull while the bar is collapsed scrolls the content instead of refreshing.
		if (verticalOffset == 0)
		{
			swipeRefreshLayout.setEnabled(true);
		}
		else
		{
			swipeRefreshLayout.setEnabled(false);
		}
	}

	protected void initialLoadData()
	{
		reloadData();
	}

	protected void reloadDataByManualRefresh()
	{
		reloadData();
	}

	protected abstract void reloadData();

	protected abstract RecyclerView.Adapter getAdapter();

	@Override
	public void showProgress()
	{
		// Blocks paging while a reload is shown as running.
		isLoading = true;
		if (this.swipeRefreshLayout != null)
		{
			// Posted to the view's queue; the inner null check handles views unbound before the
			// post runs.
			this.swipeRefreshLayout.post(() -> {
				if (swipeRefreshLayout != null)
				{
					this.swipeRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void showProgress(String message)
	{
		showProgress();
	}

	@Override
	public void hideProgress()
	{
		// Clearing the flag lets the scroll listener request the next page.
		isLoading = false;
		if (this.swipeRefreshLayout != null)
		{
			this.swipeRefreshLayout.post(() -> {
				if (swipeRefreshLayout != null)
				{
					this.swipeRefreshLayout.setRefreshing(false);
				}
			});
		}
	}

	public boolean isDividerVisible()
	{
		return true;
	}

	public boolean isLoadMoreDataSupported()
	{
		return false;
	}

	public void showEmptyView(int emptyViewImageResource, String title, CharSequence message)
	{
		// Without an action the button stays hidden.
		showEmptyView(emptyViewImageResource, title, message, null, null);
	}

	public void showEmptyView(int emptyViewImageResource, String title, CharSequence message, View.OnClickListener action, String actionText)
	{
		// A resource id of 0 hides the image; the same rule holds for a null title and a null
		// action.
		if (emptyViewImageResource == 0)
		{
			this.emptyViewImage.setVisibility(View.GONE);
		}
		else
		{
			this.emptyViewImage.setImageResource(emptyViewImageResource);
			this.emptyViewImage.setVisibility(View.VISIBLE);
		}
		if (title == null)
		{
			this.emptyTitleView.setVisibility(View.GONE);
		}
		else
		{
			this.emptyTitleView.setText(title);
			this.emptyTitleView.setVisibility(View.VISIBLE);
		}
		// The message is always set, even when null, and may contain links made tappable in
		// onCreateView.
		this.emptyMessageView.setText(message);
		if (action == null)
		{
			this.emptyViewActionButton.setVisibility(View.GONE);
		}
		else
		{
			this.emptyViewActionButton.setText(actionText);
			this.emptyViewActionButton.setOnClickListener(action);
			this.emptyViewActionButton.setVisibility(View.VISIBLE);
		}
		this.emptyView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView()
	{
		this.emptyView.setVisibility(View.GONE);
	}

}
