/*
 * Adds, updates, deletes and lists the user's tag listeners through the YouosApi client while the
 * view shows progress. Each public action first checks isRunning, so a call made while a request
 * is running is ignored. It then sets running, the progress message and the error prefix, and
 * subscribes to an observable wrapped in repeatOnSessionError, with results delivered on the
 * Android main thread and the subscription kept in subscription. Add and delete call
 * getTagListeners after the server change and update the local Database before the view hears of
 * the result.
 */
package com.belsalin.youos.ui.mine.interests;

import android.app.Activity;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.model.rest.AddTagListenerRequest;
import com.belsalin.youos.model.rest.AddTagListenerResponse;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class TagListenerPresenter extends SingleViewPresenter<TagListenerPresenter.View> {
  /**
   * Local copy of the tag listeners, keyed by session user id, kept in step after adds and
   * deletes.
   */
  private final Database database;

  @Inject
  public TagListenerPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> apiClient, Session session, LoginService loginService, StageService stageService, Database database) {
    super(application, errorHandler, apiClient, session, loginService, stageService);
    this.database = database;
  }

  /**
   * Passing an existing listener turns this into an update: its id is copied onto a new
   * TagListener built from the given range and tags. A null listener means add. An empty tag list
   * shows an error and sends no request.
   */
  public void saveTagListener(Activity activity, List<String> tags, double range, TagListener tagListener) {
    if (!isRunning()) {
      if (tags.isEmpty()) {
        showError(application.getString(R.string.tags_field_empty_error));
      } else {
        setRunning(true);
        setProgressMessage(application.getString(R.string.saving_interest_msg));
        setErrorPrefix(application.getString(R.string.save_interest_error));
        showProgress(getProgressMessage());

        TagListener tagListenerToAdd = new TagListener(range, tags);

        if (tagListener != null) {
          tagListenerToAdd.setId(tagListener.getId());
        }

        // With an id, success only finishes the activity. Without one, SaveTagObserver maps
        // add-specific server errors to their own messages.
        if (tagListenerToAdd.hasId()) {
          subscription = repeatOnSessionError(() -> updateTagListenerObservable(tagListenerToAdd))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultViewObserver(view -> view.finishActivity()));
        } else {
          subscription = repeatOnSessionError(() -> addTagListenerObservable(tagListenerToAdd))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SaveTagObserver());
        }
      }
    }
  }

  /**
   * Always adds, never updates. On success the view gets the submitted tags through interestAdded,
   * and errors go through DefaultViewObserver rather than SaveTagObserver's tag-specific messages.
   */
  public void addTagListener(List<String> tags, double range) {
    if (!isRunning()) {
      if (tags.isEmpty()) {
        showError(application.getString(R.string.tags_field_empty_error));
      } else {
        setRunning(true);
        setProgressMessage(application.getString(R.string.saving_interest_msg));
        setErrorPrefix(application.getString(R.string.save_interest_error));
        showProgress(getProgressMessage());

        TagListener tagListenerToAdd = new TagListener(range, tags);

        subscription = repeatOnSessionError(() -> addTagListenerObservable(tagListenerToAdd))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DefaultViewObserver<>(view -> view.interestAdded(tags)));
      }
    }
  }

  /**
   * Unlike the add path, this sends only the update and leaves the local Database as it is.
   */
  public Observable<Response> updateTagListenerObservable(TagListener tagListener) {
    YouosApi api = client.getApi();
    AddTagListenerRequest request = new AddTagListenerRequest(session, null, tagListener);

    return api.updateTagListener(request);
  }

  /**
   * The add response is emitted only after the full list has been fetched and written to the
   * Database, replacing the stored list for the user. If that fetch fails, the whole observable
   * errors even though the add itself went through.
   */
  public Observable<AddTagListenerResponse> addTagListenerObservable(TagListener tagListener) {
    YouosApi api = client.getApi();
    AddTagListenerRequest request = new AddTagListenerRequest(session, null, tagListener);

    return api
      .addTagListener(request)
      .flatMap(addTagListenerResponse -> {
        return api.getTagListeners(session.getSessionKey(), session.getDeviceId(), session.getRoleId())
          .map(getTagListenerResponse -> {
            List<TagListener> tagListeners = getTagListenerResponse.getTagListeners();
            database.setTagListeners(session.getUserId(), tagListeners);

            return addTagListenerResponse;
          });
      });
  }

  public void deleteTagListener(TagListener tagListener) {
    deleteTagListener(tagListener, null);
  }

  /**
   * A null position means the caller is a detail screen, which is finished on success. Otherwise
   * the position is passed back so the view can remove that row, e.g. position 2 reaches
   * deleteInterestFromListAt(2).
   */
  public void deleteTagListener(TagListener tagListener, Integer position) {
    if (!isRunning()) {
      setRunning(true);
      setProgressMessage(application.getString(R.string.deleting_interest_msg));
      setErrorPrefix(application.getString(R.string.delete_interest_error));
      showProgress(getProgressMessage());

      if (position == null) {
        subscription = repeatOnSessionError(() -> deleteTagListenerObservable(tagListener))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DefaultViewObserver(view -> view.finishActivity()));
      } else {
        subscription = repeatOnSessionError(() -> deleteTagListenerObservable(tagListener, position))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DefaultDataViewObserver<View, Integer>((view, data) -> view.deleteInterestFromListAt(data)));
      }
    }
  }

  public Observable<Response> deleteTagListenerObservable(TagListener tagListener) {
    YouosApi api = client.getApi();

    // The list fetched after the delete is not used. Only the deleted listener is removed from the
    // Database, and only once that fetch succeeds.
    return api.deleteTagListener(session.getSessionKey(), session.getDeviceId(), null, tagListener.getId())
      .flatMap(response -> {
        return api.getTagListeners(session.getSessionKey(), session.getDeviceId(), session.getRoleId())
          .map(v -> {
            database.removeTagListener(session.getUserId(), tagListener);

            return response;
          });
      });
  }

  public Observable<Integer> deleteTagListenerObservable(TagListener tagListener, Integer position) {
    YouosApi api = client.getApi();

    return api.deleteTagListener(session.getSessionKey(), session.getDeviceId(), null, tagListener.getId())
      .flatMap(response -> {
        return api.getTagListeners(session.getSessionKey(), session.getDeviceId(), session.getRoleId())
          .map(v -> {
            database.removeTagListener(session.getUserId(), tagListener);

            return response;
          });
      })
      .flatMap(response -> Observable.just(position));
  }

  /**
   * No progress message is set here, so showProgress uses whatever message was last stored, such
   * as the one from an earlier save or delete.
   */
  public void getTagListener() {
    if (!isRunning()) {
      setRunning(true);
      setErrorPrefix(application.getString(R.string.load_interest_list_error));
      showProgress(getProgressMessage());

      subscription = repeatOnSessionError(() -> tagsListenerObservable())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultDataViewObserver<View, List<TagListener>>((view, data) -> view.showTagListeners(data)));
    }
  }

  public Observable<List<TagListener>> tagsListenerObservable() {
    YouosApi api = client.getApi();

    // The fetched list goes straight to showTagListeners and is not written to the Database.
    return api.getTagListeners(session.getSessionKey(), session.getDeviceId(), session.getRoleId())
      .map(response -> {
        return response.getTagListeners();
      });
  }

  /**
   * Observer for the add path of saveTagListener. On completion it clears the running flag, hides
   * progress, finishes the activity and logs the new_interest_added analytics event.
   */
  private final class SaveTagObserver extends AbstractObserver {
    @Override
    public void onCompleted() {
      super.onCompleted();
      setRunning(false);
      hideProgress();
      getView().finishActivity();
      AnalyticsHelper.logEvent("new_interest_added");
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      // Known tag errors are checked in this order, and each shows its own message. Any other
      // error goes through the handler's generic handling. The running flag is cleared in both
      // cases so a new save can start.
      if (errorHandler.isTagListenerAlreadyExistsError(e)) {
        showError(application.getString(R.string.interest_already_added));
      } else if (errorHandler.isInvalidTagCharacter(e)) {
        showError(application.getString(R.string.invalid_tagname_character));
      } else if (errorHandler.isInvalidTagTooShort(e)) {
        showError(application.getString(R.string.invalid_tagname_too_short));
      } else if (errorHandler.isInvalidTagTooLong(e)) {
        showError(application.getString(R.string.invalid_tagname_too_long));
      } else {
        ApplicationError error = errorHandler.handleError(e);
        handleError(error);
      }
      setRunning(false);
      hideProgress();
    }
  }

  /**
   * Callbacks this presenter drives beyond the base view, such as finishActivity.
   */
  public interface View extends AbstractPresenter.View {
    void interestAdded(List<String> tags);
    void showTagListeners(List<TagListener> tagListeners);
    void deleteInterestFromListAt(Integer position);
  }
}
