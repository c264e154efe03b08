/*
 * Onboarding screen where the user picks interests from grouped tags and is then logged in as a
 * guest. The fragment acts as the View for GetStartedPresenter. onResume requests tags only while
 * none are shown, onOnboardingTagsLoaded builds one InterestContainer per group, and the Done item
 * collects and sorts the selected interests and calls performGuestLogin when there are between 1
 * and 30 of them. A successful login opens MainActivity in a fresh task. The presenter follows the
 * fragment lifecycle: resume and pause, unbindView when the view is destroyed, and destroy when
 * the fragment is destroyed.
 */
package com.belsalin.youos.ui.onboarding;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.rest.OnboardingTagsRepsonse;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.InterestContainer;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GetStartedFragment extends AbstractFragment implements GetStartedPresenter.View {
    
    private static final String TAG = GetStartedFragment.class.getSimpleName();
    
    /**
     * Both bounds are inclusive. Zero selections show the not-enough toast, 1 to 30 log in, and 31
     * shows the too-many toast.
     */
    public static final int MIN_INTERESTS = 1;
    
    public static final int MAX_INTERESTS = 30;
    
    public static final String INTEREST_CONTAINER_STATE = "interest_container_state";
    
    @BindView(R.id.interest_chips_container)
    LinearLayout container;
    
    /**
     * Lives as long as the fragment, not the view. While it is non-empty, onResume does not
     * request tags again.
     */
    ArrayList<InterestContainer> interestContainers = new ArrayList<>();
    
    @Inject
    GetStartedPresenter presenter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);
        // Without this call onCreateOptionsMenu is never called, and the Done item would not
        // appear.
        setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_started_fragment, container, false);
        
        viewUnbinder = ButterKnife.bind(this, view);
    
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.add_interests);
        }
        this.container = (LinearLayout) view.findViewById(R.id.interest_chips_container);
        presenter.setView(this);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // The view is set again after resume, so the presenter holds this fragment on every
        // resume, not only when the view is first created.
        presenter.setView(this);
        if (interestContainers.isEmpty()) {
            // An empty list means no groups have arrived yet, so tags are fetched. Once they load,
            // later resumes skip the request.
            presenter.getOnboardingTags();
        }
        
        AnalyticsHelper.logEvent("GET_STARTED_view");
        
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
    public void onGuestSucessfullyLoggedIn() {
        // NEW_TASK together with CLEAR_TASK clears the current task before MainActivity starts, so
        // pressing back there does not return to onboarding.
        showActivity(MainActivity.class, true, Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AnalyticsHelper.logEvent("guest_logged_in");
    }
    
    @Override
    public void onOnboardingTagsLoaded(List<OnboardingTagsRepsonse.Tags> tags) {
        // Each tag group is appended in order, both to the tracked list and to the layout. A
        // second call would add the groups again alongside the first ones.
        for (OnboardingTagsRepsonse.Tags tag : tags) {
            InterestContainer interestContainer = new InterestContainer(getContext());
            interestContainer.setHeader(tag.getTitle());
            interestContainer.setInterests(tag.getTags());
            interestContainers.add(interestContainer);
            container.addView(interestContainer);
        }
        
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_get_started, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.action_done:
    
                List<String> allInterests = new ArrayList<>();
    
                // Selections from every group are merged. Duplicates across groups are not
                // removed, so they count toward the limits.
                for (InterestContainer interestContainer : interestContainers) {
                    allInterests.addAll(interestContainer.getSelectedInterests());
                }
    
                // Sorting uses natural String order, so performGuestLogin receives the interests
                // alphabetically, whatever their on-screen order.
                Collections.sort(allInterests);
    
                int allInterestsSize = allInterests.size();
    
                // For example, 3 selections across two groups pass this check, and the sorted list
                // of 3 is sent to the presenter.
                if (allInterestsSize >= MIN_INTERESTS && allInterestsSize <= MAX_INTERESTS) {
                    presenter.performGuestLogin(allInterests);
                } else if (allInterestsSize > MAX_INTERESTS) {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.gestarted_too_many_interests), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.gestarted_not_enough_interests), Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            default:
                // Any item other than Done, such as the up button, is left to the base class, and
                // its result is returned.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }
    
}
