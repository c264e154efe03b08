/*
 * Loads, adds and deletes the user's interests through YouosApi and reports each outcome to a View
 * on the main thread. Every operation first checks isRunning and does nothing while another
 * request is in flight. It then marks itself running, sets an error prefix from a string resource
 * and subscribes to an API observable wrapped by repeatOnSessionError. The subscription is kept in
 * the shared subscription field. Results reach the View through DefaultDataViewObserver or
 * DefaultViewObserver callbacks.
 */
package com.belsalin.youos.ui.mine.interests;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.model.InterestListResponse;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.AddInterestsRequest;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class InterestPresenter extends SingleViewPresenter<InterestPresenter.View> {
    @Inject
    public InterestPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client, Session session, LoginService loginService, StageService stageService) {
        super(application, errorHandler, client, session, loginService, stageService);
    }
    
	public void getInterests() {
		// Passing null for derived leaves the choice to getInterests(Boolean) and the API.
		getInterests(null);	
	}
	
	public void getInterests(Boolean derived) {
		// A call made while a request is running is dropped without any error or callback.
		if (!this.isRunning()) {
			this.setRunning(true);
			setErrorPrefix(application.getString(R.string.load_interest_list_error));

			// Of the three operations, only loading shows progress.
			showProgress();

			// A factory lambda is passed instead of a built observable, so repeatOnSessionError
			// can create a fresh API call each time it invokes it.
			subscription = repeatOnSessionError(() -> interestObservable(derived))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DefaultDataViewObserver<View, List<Interest>>((view, data) -> view.showInterest(data)));
		}
	}
	
    /**
     * Interest list load observable
     * 
     * @return The observable that loads the data.
     */
	public Observable<List<Interest>> interestObservable(Boolean derived) {
    	YouosApi api = client.getApi();
    	// Session key and device id come from the current session. The response is mapped down to
    	// its interest list.
    	return api.getInterests(session.getSessionKey(), session.getDeviceId(), null, derived).map(InterestListResponse::getInterests);
	}

	public void addInterests(List<String> tags) {
		if (!this.isRunning()) {
			// An empty list shows an error without setting running, so the next call is not
			// blocked.
			if (!tags.isEmpty()) {
				this.setRunning(true);
				setErrorPrefix(application.getString(R.string.save_interest_error));
				
				subscription = repeatOnSessionError(() -> addInterestObservable(tags))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DefaultViewObserver<View>((view) -> view.interestsAdded(tags)));
				
			} else {
				showError(application.getString(R.string.tags_field_empty_error));
			}
		}
	}
	
    /**
     * Interest add observable
     * 
     * @return The observable that adds the data.
     */
	public Observable<Response> addInterestObservable(List<String> tags) {
		YouosApi api = client.getApi();
		// The whole session goes into the request body, whereas delete passes its session fields
		// as separate arguments.
		return api.addInterests(new AddInterestsRequest(session, tags));
	}
	
	public void deleteInterests(List<String> tags) {
		if (!this.isRunning()) {
			if (!tags.isEmpty()) {
				this.setRunning(true);
				setErrorPrefix(application.getString(R.string.save_interest_error));
				
				subscription = repeatOnSessionError(() -> deleteInterestObservable(tags))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DefaultViewObserver<View>((view) -> view.interestsDeleted(tags)));
				
			} else {
				showError(application.getString(R.string.tags_field_empty_error));
			}
		}
	}
	
    /**
     * Interest delete observable
     * 
     * @return The observable that deletes the data.
     */
	public Observable<Response> deleteInterestObservable(List<String> tags) {
		YouosApi api = client.getApi();
    	// Delete also sends the session's role id, which the add request receives only inside the
    	// session object.
    	return api.deleteInterests(session.getSessionKey(), session.getDeviceId(), session.getRoleId(), tags);
	}
	
    /**
     * View interface.
     */
    public interface View extends AbstractPresenter.View {
    	/**
    	 * Each callback corresponds to one operation of the presenter: load, add and delete.
    	 */
    	void showInterest(List<Interest> interests);
		void interestsAdded(List<String> tags);
		void interestsDeleted(List<String> tags);
    }
}
