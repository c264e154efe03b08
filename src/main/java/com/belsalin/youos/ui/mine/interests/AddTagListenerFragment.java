/*
 * Shows a form that creates or edits a TagListener: tags entered as chips, plus a radius picked
 * from a spinner. An existing listener arrives through the arguments set by newInstance. When one
 * is present, its tags and radius are prefilled, the title says edit, and the delete menu item
 * appears if the listener has an id. Save and delete go to TagListenerPresenter. The fragment's
 * lifecycle steps are forwarded to the presenter so that it can resume, pause, drop the view and
 * be destroyed in step with the screen.
 */
package com.belsalin.youos.ui.mine.interests;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.SpinnerItem;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.ui.common.components.CreateStageInterestAdapter;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddTagListenerFragment extends AbstractCoordinatorLayoutFragment implements TagListenerPresenter.View, InterestChipLayout.SelectionChangeListener {
	
	/**
	 * The same key serves as the intent extra read by the hosting activity and as the fragment
	 * argument read in onCreate.
	 */
	public static final String EXTRA_TAG_LISTENER = "com.belsalin.youos.ui.profilesettings.interests.AddTagListenerFragment.tag_listener";
	
	/**
	 * Index 6 of the radius list built in onCreateView is the 5km entry.
	 */
	private static final int DEFAULT_RADIUS_INDEX = 6;
	
	@Inject TagListenerPresenter presenter;
	
	@BindView(R.id.tagsTextView) EditText tagsTextView;
	@BindView(R.id.radiusSpinner) Spinner radiusSpinner;
	@BindView(R.id.interests) InterestChipLayout interests;
	@BindView(R.id.saveButton) Button saveButton;
	
	private CreateStageInterestAdapter interestAdapter;
	
	private TagListener tagListener;
    
    /**
     * A null listener leaves the fragment without arguments, so tagListener stays null and the
     * screen behaves as an add screen.
     */
    public static AddTagListenerFragment newInstance(TagListener tagListener){
    	AddTagListenerFragment fragment = new AddTagListenerFragment();
    	if (null != tagListener) {
	    	Bundle args = new Bundle();
	        args.putSerializable(EXTRA_TAG_LISTENER, tagListener);
	        fragment.setArguments(args);
    	}
        return fragment;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen here, before onCreateView calls presenter.setView.
		fragmentComponent.inject(this);
		if (null != getArguments()) {
			tagListener = (TagListener)getArguments().getSerializable(EXTRA_TAG_LISTENER);
		}
		// Without this call the menu callbacks below would not run, and the delete item would
		// never show.
		setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_tag_listener, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean result;
        switch (itemId) {
            case android.R.id.home:
                // Up navigation happens only when a parent activity is declared. The home press is
                // reported as handled either way.
                if (NavUtils.getParentActivityName(getActivity()) != null) {
                    NavUtils.navigateUpFromSameTask(getActivity());
                }
                result = true;
                break;
            case R.id.action_delete_tag_listener:
            	presenter.deleteTagListener(tagListener);
            	result = true;
            	break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        };
        return result;
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_delete_tag_listener);
        // The delete item is hidden for a new listener and for one that has no id yet.
        if (null != tagListener && tagListener.hasId()) {
        	item.setVisible(true);
        } else {
        	item.setVisible(false);
        }
    }
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.add_tag_listener_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, rootView);
        
        // Values are radii in metres, and the labels are display text only. The values are what is
        // compared with the stored radius and what is sent on save.
        List<SpinnerItem<Double>> spinnerItems = new ArrayList<SpinnerItem<Double>>();
        spinnerItems.add(new SpinnerItem<Double>("20m", 20d));
        spinnerItems.add(new SpinnerItem<Double>("50m", 50d));
        spinnerItems.add(new SpinnerItem<Double>("100m", 100d));
        spinnerItems.add(new SpinnerItem<Double>("500m", 500d));
        spinnerItems.add(new SpinnerItem<Double>("1km", 1000d));
        spinnerItems.add(new SpinnerItem<Double>("2km", 2000d));
        spinnerItems.add(new SpinnerItem<Double>("5km", 5000d));
        spinnerItems.add(new SpinnerItem<Double>("10km", 10000d));
        spinnerItems.add(new SpinnerItem<Double>("25km", 25000d));
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		radiusSpinner.setAdapter(adapter);
		// The 5km default stays selected unless a stored radius matches an entry below.
		radiusSpinner.setSelection(DEFAULT_RADIUS_INDEX);
		
		// The adapter links the text input to the chip layout. saveTagListener relies on this link
		// when it turns pending text into a chip.
		interestAdapter = new CreateStageInterestAdapter(getContext());
        interestAdapter.setInterestChipLayout(interests);
        interestAdapter.setTextInputView(tagsTextView);
        
        interests.setSelectionChangeListener(this);
		
		AppCompatActivity activity = (AppCompatActivity)getActivity();
        ActionBar actionbar = activity.getSupportActionBar();
        if (null != actionbar) {
        	actionbar.setDisplayHomeAsUpEnabled(true);
        	if (null == tagListener) {
        		actionbar.setTitle(R.string.add_interest_view_title);
        	} else {
        		actionbar.setTitle(R.string.edit_interests_view_title);	
        	}
        }
		
		if (null != tagListener) {
			interests.setInterests(tagListener.getTags(), true);
			
			//Find the radius value in the spinner options and populate it if we found it
			for (int i = 0; i < adapter.getCount(); i++) {
                SpinnerItem item = (SpinnerItem)adapter.getItem(i);
                // The comparison uses Double.equals. For example, a stored radius of 1000.0
                // matches the 1km entry and selects index 4, while 750.0 matches nothing and
                // leaves 5km selected.
                if (item.getValue().equals(tagListener.getRadius())) {
                	radiusSpinner.setSelection(i);
                	break;
                }
			}
		}
		
		// The view is attached only after every widget is bound and prefilled.
		presenter.setView(this);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		presenter.resume();
		AnalyticsHelper.logEvent("ADD_INTEREST_view");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		presenter.pause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This releases the presenter's view reference when the views go away. The presenter
		// itself is not destroyed until onDestroy.
		presenter.unbindView();
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
	
	@OnClick(R.id.saveButton)
    void saveTagListener(){
		// Text that is typed but not yet committed becomes a chip first, so it is counted in
		// getSelectedInterests.
		interestAdapter.addCurrentInput();
		@SuppressWarnings("unchecked")
		Double radius = ((SpinnerItem<Double>)radiusSpinner.getSelectedItem()).getValue();
		// tagListener is passed unchanged, and it is null when a new listener is being added.
		presenter.saveTagListener(getParentActivity(), interests.getSelectedInterests(), radius, tagListener);
    }

	@Override
	public void interestAdded(List<String> tags) {
		//not used on this screen
	}

	@Override
	public void showTagListeners(List<TagListener> listeners) {
		//not used on this screen
	}
	
	@Override
	public void deleteInterestFromListAt(Integer index) {
		//not used on this screen
	}

	@Override
	public void onSelectedInterestCountChanged(int selectedCount) {
		boolean buttonEnabled;
		// Between 1 and 9 selected interests enable saving. For example, 0 or 10 disables the
		// button and 3 enables it.
		if (selectedCount > 0 && selectedCount <= 9) {
			buttonEnabled = true;
		} else {
			buttonEnabled = false;
		}
		saveButton.setEnabled(buttonEnabled);
		// Besides being disabled, the button is drawn at half opacity.
		saveButton.setAlpha(buttonEnabled ? 1.0f : 0.5f);
	}
}
