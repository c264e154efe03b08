/*
 * Shows the user's interests and the suggested interests as two chip layouts, and lets the user
 * add or remove interests by typing or by tapping chips. User actions never edit the lists
 * directly: taps and typed input go to the presenter, and the presenter's calls to showInterest,
 * interestsAdded and interestsDeleted update the interests and suggestedInterests lists and the
 * chips. showInterest replaces both lists and redraws everything, while the added and deleted
 * callbacks change single chips. The presenter gets this fragment as its view in onResume, and is
 * paused, unbound and destroyed in the matching lifecycle callbacks.
 */
package com.belsalin.youos.ui.mine.interests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.ui.common.components.AddInterestAdapter;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InterestsFragment extends AbstractCoordinatorLayoutFragment implements InterestPresenter.View, AddInterestAdapter.Listener, InterestChipLayout.InterestClickListener {

  @BindView(R.id.interests) InterestChipLayout interestsLayout;
  @BindView(R.id.suggested_interests) InterestChipLayout suggestedInterestsLayout;
  @BindView(R.id.add_interest_input) EditText addInterestInput;
  @BindView(R.id.suggested_interests_section) View suggestedInterestsSection;

  @Inject InterestPresenter presenter;

  /**
   * Names the user holds as interests, including accepted suggestions; onAddInterest and the
   * callbacks check this list to avoid duplicates.
   */
  protected List<String> interests = new ArrayList<>();
  /**
   * Names of derived interests in the order showInterest sorts them. Accepting a suggestion adds
   * it to interests but leaves it here, so it stays listed as a suggestion.
   */
  protected List<String> suggestedInterests = new ArrayList<>();
  protected AddInterestAdapter addInterestAdapter;

  public static InterestsFragment newInstance() {
    InterestsFragment fragment = new InterestsFragment();

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before anything uses presenter, which first happens in onResume.
    fragmentComponent.inject(this);
    setHasOptionsMenu(true);
    setParameters(savedInstanceState);
  }

  private void setParameters(Bundle savedInstanceState) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_interests, container, false);
    // Binding fills the @BindView fields, so it must come before the listener and adapter setup
    // below; viewUnbinder keeps the binding so it can be undone.
    viewUnbinder = ButterKnife.bind(this, view);
    ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
    if (actionbar != null) {
      actionbar.setDisplayHomeAsUpEnabled(true);
      actionbar.setTitle(R.string.interests_activity_title);
    }

    interestsLayout.setInterestClickListener(this);
    suggestedInterestsLayout.setInterestClickListener(this);

    // The adapter reads typed text from addInterestInput and reports entries back through the
    // Listener methods this fragment implements.
    addInterestAdapter = new AddInterestAdapter(getContext());
    addInterestAdapter.setTextInputView(addInterestInput);
    addInterestAdapter.setListener(this);

    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }


  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The view is attached before resume and before the interests request. Interests are fetched
    // again on every resume, not only the first.
    presenter.setView(this);
    presenter.resume();
    presenter.getInterests(true);
    AnalyticsHelper.logEvent("INTERESTS_view");
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with setView in onResume: the view is released when the views go away, while the
    // presenter itself is destroyed only in onDestroy.
    presenter.unbindView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_interests, menu);
  }


  @Override
  public void showInterest(List<Interest> interests) {
    // Made visible even when there are no suggestions; updateView below hides the section again in
    // that case.
    suggestedInterestsSection.setVisibility(View.VISIBLE);
    this.interests = new ArrayList<>();
    this.suggestedInterests = new ArrayList<>();

    List<Interest> suggestedInterests = new ArrayList<>();

    // Derived interests become suggestions; all others are the user's own interests.
    for(Interest interest : interests) {
      if (interest.isDerived()) {
        suggestedInterests.add(interest);
      } else {
        this.interests.add(interest.getInterest());
      }
    }

    // String natural order is case-sensitive, so uppercase names sort before lowercase ones.
    Collections.sort(this.interests);
    Collections.sort(suggestedInterests, (i1, i2) -> i2.getDerivedCount() - i1.getDerivedCount());
    // Collections.sort is stable, so this date sort keeps the count order among equal dates. For
    // A(count 5, date 2), B(count 3, date 1) and C(count 7, date 2), the first sort gives C, A, B
    // and this one gives B, C, A.
    Collections.sort(suggestedInterests, (i1, i2) -> i1.getAddedDate().compareTo(i2.getAddedDate()));

    for(Interest interest : suggestedInterests) {
      this.suggestedInterests.add(interest.getInterest());
    }

    updateView();
  }

  @Override
  public void interestsAdded(List<String> interests) {
    for(String interest : interests) {
      // A suggestion not yet held is appended and its suggested chip is selected. Any other new
      // name goes to the front of interests, with a new chip at index 0. A name already held only
      // has its chip in interestsLayout selected.
      if(suggestedInterests.contains(interest) && !this.interests.contains(interest)) {
        this.interests.add(interest);
        try {
          suggestedInterestsLayout.setInterestSelected(interest, true);
        } catch (IllegalArgumentException e) {
          // If the suggested layout rejects the name, the whole suggestion list is redrawn, and
          // the name now shows as selected because it was added to interests just above.
          onMoreInterestsClicked();
        }
      } else {
        if(!this.interests.contains(interest)) {
          this.interests.add(0,interest);
          interestsLayout.addInterest(interest, true, 0);
        } else {
          interestsLayout.setInterestSelected(interest, true);
        }
      }
    }
    // Logged once per call, even when the list is empty or every name was already held.
    AnalyticsHelper.logEvent("new_interest_added");
  }

  @Override
  public void interestsDeleted(List<String> interests) {
    for(String interest : interests) {
      // A suggestion keeps its chip and is only deselected; List.remove does nothing if the name
      // was not held.
      if (suggestedInterests.contains(interest)) {
        suggestedInterestsLayout.setInterestSelected(interest, false);
        this.interests.remove(interest);
      } else {
        // Names found in neither list are ignored.
        if(this.interests.contains(interest)) {
          this.interests.remove(interest);
          interestsLayout.setInterestSelected(interest, false);
        }
      }
    }
  }

  protected void updateView() {
    interestsLayout.setInterests(interests, true);
    if(suggestedInterests.size() > 0) {
      suggestedInterestsLayout.setInterests(suggestedInterests, false);
      suggestedInterestsSection.setVisibility(View.VISIBLE);
    } else {
      suggestedInterestsSection.setVisibility(View.GONE);
    }

  }

  @Override
  public void onAddInterest(String interest) {
    // A duplicate gets a toast. Otherwise the request goes to the presenter, and the local list is
    // not changed here.
    if (!this.interests.contains(interest)) {
      presenter.addInterests(Collections.singletonList(interest));
    } else {
      Toast.makeText(getActivity(), getString(R.string.interests_toast_already_among_interests, interest), Toast.LENGTH_LONG).show();
    }
  }

  @OnClick(R.id.add_interest_button)
  protected void onAddInterestButtonClicked() {
    addInterestAdapter.addCurrentInput();
  }


  @Override
  public void onInterestClicked(String interest, boolean wasSelected) {
    // wasSelected is the chip's state before the tap, so tapping a selected chip deletes the
    // interest and tapping an unselected one adds it.
    if (!wasSelected) {
      presenter.addInterests(Collections.singletonList(interest));
    } else {
      presenter.deleteInterests(Collections.singletonList(interest));
    }
  }

  @Override
  public void onMoreInterestsClicked() {
    // Raising the chip limit to the list size shows every suggestion, and each suggestion is
    // marked selected exactly when it is in interests.
    suggestedInterestsLayout.setMaxChips(suggestedInterests.size());

    Map<String, Boolean> selections = new HashMap<String, Boolean>(suggestedInterests.size());
    for(String interest : suggestedInterests) {
      if (interests.contains(interest)) {
        selections.put(interest, true);
      } else {
        selections.put(interest, false);
      }
    }
    suggestedInterestsLayout.setInterests(suggestedInterests, selections);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean res;
    switch (item.getItemId()) {
      // Opens the tag listener screen; every other item falls through to the base class.
      case R.id.action_listeners: {
        Intent intent = new Intent(getContext(), TagListenerActivity.class);
        startActivity(intent);
        res = true;
        break;
      }
      default:
        res = super.onOptionsItemSelected(item);
    }
    return res;
  }


}
