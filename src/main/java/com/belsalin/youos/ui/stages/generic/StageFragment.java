/*
 * Shows a stage as a web page in a WebView and relays JSON messages between that page and the app.
 * The presenter is injected in onCreate, receives the view in onCreateView, and is asked to load
 * and enter the stage in onActivityCreated. It answers through updateView, which stores the page
 * URL and media session data and loads the page, and through updateStageSubscription. Page
 * messages come through the JavaScript bridge, move to the main thread, and are handled only while
 * the web view shows the stage's origin. A stage-loaded message sets the title and, together with
 * the subscription state, reveals the subscribe menu item.
 */
package com.belsalin.youos.ui.stages.generic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.genericstage.GetMediaStageSessionResponse;
import com.belsalin.youos.model.genericstage.GetPublicNameResponse;
import com.belsalin.youos.model.genericstage.StageLoadedRequest;
import com.belsalin.youos.model.genericstage.StageMethod;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.google.gson.Gson;

import javax.inject.Inject;

public class StageFragment extends AbstractCoordinatorLayoutFragment implements StagePresenter.View {
    private static final String TAG = "StageFragment";

    /**
     * These values are matched, ignoring case, against the type field of messages from the page.
     * The *_RESPONSE values go into the type field of replies.
     */
    protected static final String GET_PUBLIC_NAME_REQUEST = "get-public-name";
    protected static final String GET_PUBLIC_NAME_RESPONSE = "public-name";
    protected static final String STAGE_LOADED_REQUEST = "stage-loaded";
    protected static final String GET_MEDIA_STAGE_SESSION_REQUEST = "get-media-stage-session";
    protected static final String GET_MEDIA_STAGE_SESSION_RESPONSE = "media-stage-session";

    /**
     * The page reaches the bridge as a global object under this name, e.g.
     * AndroidService.postMessage(json, domain).
     */
    private static final String JS_INTERFACE_NAME = "AndroidService";
    /**
     * WebChromeClient reports progress from 0 to 100, so the bar uses the same maximum and 100
     * means loading is done.
     */
    private static final int MAX_PROGRESS_VALUE = 100;

    public static final String EXTRA_STAGE_ID = "com.belsalin.youos.ui.fragment.stagefragment.stage_id";
    public static final String EXTRA_STAGE_TYPE = "com.belsalin.youos.ui.fragment.stagefragment.stage_type";

    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.web_view_progress_bar) ProgressBar progressBar;
    @Inject
    StagePresenter presenter;

    // Stage related data
    private String stageTitle;
    private String stageId;
    private String stageType;
    /**
     * subscribedStage means something only once stageSubscriptionChecked is true. stageEntered
     * turns true when the page reports stage-loaded, and the subscribe item needs both flags.
     */
    private boolean subscribedStage;
    private boolean stageSubscriptionChecked;
    private boolean stageEntered;
    private long timestamp;
    /**
     * These stay null until updateView runs, and until then isStageOrigin rejects every page
     * message.
     */
    private String stageSessionKey;
    private String stageServiceUrl;
    private String stageUrl;


    /**
     * The values are kept as fragment arguments so they survive the system recreating the
     * fragment; onCreate reads them back.
     */
    public static StageFragment newInstance(String stageId, String stageType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_STAGE_ID, stageId);
        args.putString(EXTRA_STAGE_TYPE, stageType);
        StageFragment fragment = new StageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before anything uses presenter, which the later lifecycle
        // callbacks all do.
        fragmentComponent.inject(this);
        setHasOptionsMenu(true);
        stageId = getArguments().getString(EXTRA_STAGE_ID);
        stageType = getArguments().getString(EXTRA_STAGE_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.stage_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);
        progressBar.setMax(MAX_PROGRESS_VALUE);
        presenter.setView(this);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setupWebView runs after ButterKnife.bind because it needs webView and progressBar from
        // the inflated layout.
        setupWebView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the views exist, so presenter callbacks such as updateView can reach
        // webView. Loading is requested before entering.
        presenter.loadStage(stageId);
        presenter.enterStage(stageId, stageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_stage, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem subscribeAction = menu.findItem(R.id.action_subscribe_stage);
        // Until the page has reported stage-loaded and the subscription state has arrived, the
        // item is left as the menu resource defines it.
        if (stageEntered && stageSubscriptionChecked) {
            if (isSubscribedStage()) {
                // Already subscribed, will unsubscribe if click
                subscribeAction.setIcon(R.drawable.ic_favorite);
                subscribeAction.setTitle(R.string.action_unubscribe);
            } else {
                // Not subscribed, will subscribe if click
                subscribeAction.setIcon(R.drawable.ic_favorite_border);
                subscribeAction.setTitle(R.string.action_subscribe);
            }
            subscribeAction.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean menuItemHandled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation only happens when the manifest names a parent activity, but the
                // click counts as handled either way.
                if (NavUtils.getParentActivityName(getActivity()) != null) {
                    NavUtils.navigateUpFromSameTask(getActivity());
                }
                menuItemHandled = true;
                break;
            case R.id.action_subscribe_stage:
                handleSubscribeItemClicked();
                menuItemHandled = true;
                break;
            default:
                menuItemHandled = super.onOptionsItemSelected(item);
                break;
        }
        return menuItemHandled;
    }


    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript has to be enabled for the page to call the bridge at all.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page can reach only postMessage, the one method of JavaScriptInterface annotated for
        // the bridge.
        webView.addJavascriptInterface(new JavaScriptInterface(), JS_INTERFACE_NAME);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "An error occured while loading web view: " + errorCode + " " + description);
                // TODO:Handle error
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keep loading URLs inside this web view
                return false;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress can arrive after the fragment has left its activity or after its views
                // are unbound, so both are checked first. For example, 40 shows the bar at 40 of
                // 100, and 100 hides it.
                Activity activity = getParentActivity();
                if (activity != null && progressBar != null) {
                    if (progress == MAX_PROGRESS_VALUE) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                }
            }
        });
    }

    private void updateActionBar(final String title) {
        // Posting to the main looper runs the title and menu update on the UI thread, after the
        // current message handling has finished.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Activity activity = getParentActivity();
            if (activity != null) {
                stageTitle = title;
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
                // Marks the stage as entered, the first of the two conditions onPrepareOptionsMenu
                // checks.
                stageEntered = true;
                updateMenu();
            }
        });
    }

    private class JavaScriptInterface {
        private Gson gson = new Gson();

        @JavascriptInterface
        public void postMessage(final String message, String domain) {
            // Bridge calls arrive on a WebView background thread, while getUrl and the handlers
            // must run on the main thread, hence the post.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (webView != null && isStageOrigin(webView.getUrl())) {
                    handleMessage(message);
                } else {
                    Log.w(TAG, "Ignoring message from a page outside the stage.");
                }
            });
        }

        private void handleMessage(String message) {
            // The whole JSON is first read as StageMethod only to get its type; a stage-loaded
            // message is parsed again below as StageLoadedRequest for its title. Type matching
            // ignores case, so Stage-Loaded also matches.
            StageMethod stageMethod = gson.fromJson(message, StageMethod.class);
            String method = stageMethod.getType();
            // FIXME:Validate data type in prod version
            if (GET_PUBLIC_NAME_REQUEST.equalsIgnoreCase(method)) {
                // TODO:real public name implementation
                GetPublicNameResponse r = new GetPublicNameResponse();
                r.setType(GET_PUBLIC_NAME_RESPONSE);
                r.setValue("Bob");
                String response = gson.toJson(r);
                postMessageToWebView(response);
            } else if (STAGE_LOADED_REQUEST.equalsIgnoreCase(method)) {
                StageLoadedRequest r = gson.fromJson(message, StageLoadedRequest.class);
                updateActionBar(r.getTitle());
            } else if (GET_MEDIA_STAGE_SESSION_REQUEST.equalsIgnoreCase(method)) {
                GetMediaStageSessionResponse r = new GetMediaStageSessionResponse();
                r.setType(GET_MEDIA_STAGE_SESSION_RESPONSE);
                // Replies with the values stored by the last updateView call.
                r.setSessionKey(stageSessionKey);
                r.setServiceUrl(stageServiceUrl);
                String response = gson.toJson(r);
                postMessageToWebView(response);
            } else {
                // Unknown method, ignore
                Log.i(TAG, "Unknown method call from javascript.");
            }
        }
    }

    private boolean isStageOrigin(String url) {
        if (url == null || stageUrl == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri stage = Uri.parse(stageUrl);
        return current.getScheme() != null && current.getScheme().equalsIgnoreCase(stage.getScheme())
                && current.getHost() != null && current.getHost().equalsIgnoreCase(stage.getHost())
                && current.getPort() == stage.getPort();
    }

    private void postMessageToWebView(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The origin is checked again when sending, so a reply is dropped if the web view has
            // left the stage since the request.
            if (webView != null && isStageOrigin(webView.getUrl())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The JSON text becomes the call's argument directly, so
                    // receivePostMessageFromAndroid gets an object, e.g.
                    // receivePostMessageFromAndroid({"type":"media-stage-session",...}).
                    webView.evaluateJavascript("javascript: receivePostMessageFromAndroid(" + message + ");", null);
                } else {
                    webView.postUrl("javascript: receivePostMessageFromAndroid(" + message + ");", null);
                }
            }
        });
    }

    @Override
    public void updateView(String url, long timestamp, String sessionKey, String serviceUrl) {
        // These are set before loadUrl, so stageUrl is known to isStageOrigin and the session data
        // is ready when the page asks for it.
        this.timestamp = timestamp;
        this.stageSessionKey = sessionKey;
        this.stageServiceUrl = serviceUrl;
        this.stageUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void updateStageSubscription(boolean subscribed) {
        this.subscribedStage = subscribed;
        // Marks the subscription state as known, the second condition for showing the subscribe
        // item.
        this.stageSubscriptionChecked = true;
        updateMenu();
    }

    /**
     * @return true if the stage is being followed
     */
    public boolean isSubscribedStage() {
        return this.subscribedStage;
    }

    /**
     * Acts on the last state the presenter reported; subscribedStage changes only when
     * updateStageSubscription is called again.
     */
    private void handleSubscribeItemClicked() {
        if (isSubscribedStage()) {
            presenter.unsubscribeStage(stageId);
        } else {
            presenter.subscribeStage(stageId);
        }
    }
}
