/*
 * Declares the app's REST endpoints as a Retrofit 1 interface; Retrofit builds the implementation,
 * and each method becomes one HTTP call on a versioned path. Most methods return an RxJava
 * Observable, which sends its request only when subscribed. It then emits either the converted
 * body or, for Observable<Response>, the raw response. The Sync methods instead block the calling
 * thread and return the result directly. Most read and delete calls take sessionKey and deviceId
 * as query parameters, while create and update calls send a @Body object through the adapter's
 * converter. Several paths are shared by more than one method, and those methods differ only in
 * the query parameters they send.
 */
package com.belsalin.youos.network;

import com.belsalin.youos.model.InterestListResponse;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.rest.AddInterestsRequest;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.rest.AddPlaceRequest;
import com.belsalin.youos.model.rest.AddTagListenerRequest;
import com.belsalin.youos.model.rest.AddTagListenerResponse;
import com.belsalin.youos.model.rest.AssignRatingPointsRequest;
import com.belsalin.youos.model.rest.AssignRatingPointsResponse;
import com.belsalin.youos.model.rest.AuthenticateUserWithStageResponse;
import com.belsalin.youos.model.rest.CreateInvitationRequest;
import com.belsalin.youos.model.rest.CreateInviteUserToStageRequest;
import com.belsalin.youos.model.rest.CreateStageRequest;
import com.belsalin.youos.model.rest.CreateStageResponse;
import com.belsalin.youos.model.rest.DiscoverStagesResponse;
import com.belsalin.youos.model.rest.EnterStageAggrResponse;
import com.belsalin.youos.model.rest.FollowRoleRequest;
import com.belsalin.youos.model.rest.ForgotPasswordRequest;
import com.belsalin.youos.model.rest.GetOneOnOneStageResponse;
import com.belsalin.youos.model.rest.GetTagListenersResponse;
import com.belsalin.youos.model.rest.InvitationsResponse;
import com.belsalin.youos.model.rest.NotificationsResponse;
import com.belsalin.youos.model.rest.OnboardingTagsRepsonse;
import com.belsalin.youos.model.rest.PlacesResponse;
import com.belsalin.youos.model.rest.RecentAppVersionResponse;
import com.belsalin.youos.model.rest.RegisterPushServiceTokenRequest;
import com.belsalin.youos.model.rest.RegisterUserRequest;
import com.belsalin.youos.model.rest.RegisterUserResponse;
import com.belsalin.youos.model.rest.RoleIdListResponse;
import com.belsalin.youos.model.rest.RolesResponse;
import com.belsalin.youos.model.rest.SaveUserRequest;
import com.belsalin.youos.model.rest.SetStageUserStatusRequest;
import com.belsalin.youos.model.rest.SetUserReactionResponse;
import com.belsalin.youos.model.rest.SetUserReactionToStageRequest;
import com.belsalin.youos.model.rest.StageDetailsBatchRequest;
import com.belsalin.youos.model.rest.StageDetailsBatchResponse;
import com.belsalin.youos.model.rest.StageDetailsResponse;
import com.belsalin.youos.model.rest.StageIdsResponse;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.model.rest.StagesResponse;
import com.belsalin.youos.model.rest.SubscribeUserToStageRequest;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.model.rest.TagsResponse;
import com.belsalin.youos.model.rest.UpdateAccountRequest;
import com.belsalin.youos.model.rest.UpdateInvitationRequest;
import com.belsalin.youos.model.rest.UpdatePlaceRequest;
import com.belsalin.youos.model.rest.UpdatePositionRequest;
import com.belsalin.youos.model.rest.UpdateRoleRequest;
import com.belsalin.youos.model.rest.UpdateStageRequest;
import com.belsalin.youos.model.rest.UserStageResponse;
import com.belsalin.youos.model.rest.VerifyAccountRequest;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * The interface holds no state and no logic, only annotations, so every call depends on the base
 * URL, converter and client supplied when Retrofit builds the implementation.
 */
public interface YouosApi {

    /**
     * Takes no parameters, so this request carries no sessionKey or deviceId, unlike findTags, the
     * other tags call.
     */
    @GET("/v1.0/onboarding-tags")
    Observable<OnboardingTagsRepsonse> getOnboardingTags();

    /**
     * includeDerived is a Boolean wrapper: in Retrofit 1 a null query value is left out of the
     * URL, while true or false is sent as text, so null and false produce different requests.
     */
    @GET("/v1.0/interests")
    Observable<InterestListResponse> getInterests(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId,
            @Query("includeDerived") Boolean includeDerived
    );

    /**
     * Emits the raw Response with no converted body, so callers learn the outcome only through
     * onNext versus onError and the Response's HTTP status.
     */
    @POST("/v1.0/interests")
    Observable<Response> addInterests(@Body AddInterestsRequest addInterestsRequest);

    /**
     * This DELETE has no body, so the interests list travels in the query string along with the
     * session pair and roleId.
     */
    @DELETE("/v1.0/interests")
    Observable<Response> deleteInterests(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId,
            @Query("interests") List<String> interests
    );

    // ====================================== tags =====================================

    @GET("/v1.0/tag")
    Observable<TagsResponse> findTags(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("locationIds") String locationIds
    );

    // ================================== user & session =====================================

    @GET("/v1.0/login")
    Observable<Session> signIn(
            @Query("email") String email,
            @Query("phone") String phone,
            @Query("password") String password,
            @Query("verificationKey") String verificationKey,
            @Query("loginKey") String loginKey,
            @Query("deviceName") String deviceName,
            @Query("deviceType") String deviceType,
            @Query("userId") String userId
    );

    /**
     * Blocking call: it returns only after the server answers, so it must run off any UI thread.
     * In Retrofit 1, a network failure or non-2xx status is thrown as a RetrofitError rather than
     * returned.
     */
    @DELETE("/v1.0/login")
    Response signOutSync(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId
    );

    /**
     * Emits the deserialized User model directly rather than a wrapper type from the rest package.
     */
    @GET("/v1.0/user")
    Observable<User> getUser(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId
    );

    /**
     * Emits RegisterUserResponse, the same type that verifyAccount emits, so one handler can
     * process the result of either call.
     */
    @POST("/v1.0/user")
    Observable<RegisterUserResponse> registerUser(
            @Body RegisterUserRequest registerUserRequest
    );

    /**
     * POSTs a VerifyAccountRequest to its own path but reuses RegisterUserResponse as the result
     * type.
     */
    @POST("/v1.0/verify-account")
    Observable<RegisterUserResponse> verifyAccount(
            @Body VerifyAccountRequest verifyAccountRequest
    );

    /**
     * updateAccount PUTs to /v1.0/account while saveUser PUTs to /v1.0/user, each with its own
     * request type, so changes to each resource go through a different method.
     */
    @PUT("/v1.0/account")
    Observable<Response> updateAccount(
            @Body UpdateAccountRequest updateAccountRequest
    );

    @PUT("/v1.0/user")
    Observable<Response> saveUser(
            @Body SaveUserRequest saveUserRequest
    );

    /**
     * Takes no session pair in its signature; everything sent to the server is in the
     * ForgotPasswordRequest body.
     */
    @POST("/v1.0/forgot-password")
    Observable<Response> forgotPassword(
            @Body ForgotPasswordRequest forgotPasswordRequest
    );

    // ================================ places ==================================

    @GET("/v1.0/location")
    Observable<PlacesResponse> getPlaces(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId
    );

    /**
     * Emits a converted AddObjectResponse body, whereas updatePlace and deletePlace emit only the
     * raw Response.
     */
    @POST("/v1.0/location")
    Observable<AddObjectResponse> addPlace(
            @Body AddPlaceRequest addPlaceRequest
    );

    @PUT("/v1.0/location")
    Observable<Response> updatePlace(
            @Body UpdatePlaceRequest updatePlaceRequest
    );

    /**
     * The place to remove is named by locationId in the query string, because this DELETE carries
     * no body.
     */
    @DELETE("/v1.0/location")
    Observable<Response> deletePlace(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("locationId") String locationId
    );

    // ================================= push service ===================================

    @PUT("/v1.0/gcm-push")
    Observable<Response> registerPushServiceToken(
            @Body RegisterPushServiceTokenRequest pushService);

    /**
     * Blocking twin of registerPushServiceToken, with the same path and body, for callers that
     * cannot subscribe to an Observable. It returns the raw Response and throws RetrofitError on
     * failure.
     */
    @PUT("/v1.0/gcm-push")
    Response registerPushServiceTokenSync(
            @Body RegisterPushServiceTokenRequest pushService);

    // ==================================== app version ===================================

    @GET("/v1.0/recent-app-version")
    Observable<RecentAppVersionResponse> getRecentAppVersion(
            @Query("deviceType") String deviceType,
            @Query("installedVersion") String installedVersion,
            @Query("installationId") String installationId
    );

    // ==================================== positioning ===================================

    @PUT("/v1.0/position")
    Observable<Response > updatePosition(
            @Body UpdatePositionRequest updatePositionRequest
    );

    /**
     * Blocking twin of updatePosition, with the same PUT path and body. It holds the calling
     * thread until the server replies and throws RetrofitError on network or HTTP failure.
     */
    @PUT("/v1.0/position")
    Response updatePositionSync(
            @Body UpdatePositionRequest updatePositionRequest
    );

    // ====================================== role =========================================

    @PUT("/v1.0/role")
    Observable<Response> updateRole(
            @Body UpdateRoleRequest updateRoleRequest
    );

    /**
     * getRoles, getPublicProfile and searchUserRoles all GET /v1.0/role and emit RolesResponse,
     * differing only in their query parameters. Any change to this path or response type therefore
     * affects all three.
     */
    @GET("/v1.0/role")
    Observable<RolesResponse> getRoles(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId
    );

    /**
     * The Java parameter roleId is sent under the query name roleIds. scoreForRole is a String and
     * is left out of the URL when null.
     */
    @GET("/v1.0/role")
    Observable<RolesResponse> getPublicProfile(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleIds") String roleId,
            @Query("scoreForRole") String scoreForRole
    );

    /**
     * A null locationId is omitted, so the request then carries only searchString besides the
     * session pair.
     */
    @GET("/v1.0/role")
    Observable<RolesResponse> searchUserRoles(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("searchString") String searchString,
            @Query("locationId") String locationId
    );

    // ======================================== stage =========================================

    @POST("/v1.0/stage")
    Observable<CreateStageResponse> createStage(
            @Body CreateStageRequest createStageRequest
    );

    /**
     * Sends the whole UpdateStageRequest as the PUT body and emits the raw Response, so nothing
     * about the updated stage comes back in converted form.
     */
    @PUT("/v1.0/stage")
    Observable<Response> updateStage(
            @Body UpdateStageRequest updateStageRequest
    );

    /**
     * The stage to delete is identified only by stageId in the query; the emitted Response carries
     * the HTTP status and no converted body.
     */
    @DELETE("/v1.0/stage")
    Observable<Response> deleteStage(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId
    );

    /**
     * Sends the same stage-login GET with the same parameters as authenticateUserWithStageSync,
     * but delivers the result asynchronously through the Observable.
     */
    @GET("/v1.0/stage-login")
    Observable<AuthenticateUserWithStageResponse> authenticateUserWithStage(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageType") String stageType
    );

    /**
     * Blocking form that returns AuthenticateUserWithStageResponse itself once the server answers.
     * Failures are thrown as RetrofitError instead of reaching an onError callback.
     */
    @GET("/v1.0/stage-login")
    AuthenticateUserWithStageResponse authenticateUserWithStageSync(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageType") String stageType
    );

    /**
     * score is a primitive boolean, so it is always sent, as score=false when not wanted; unlike a
     * null wrapper, it can never be left off the request.
     */
    @GET("/v1.0/stage")
    Observable<StageDetailsResponse> getStageDetails(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId,
            @Query("score") boolean score
    );

    /**
     * Uses POST, so the request data goes in a StageDetailsBatchRequest body instead of query
     * parameters, and one call replaces many getStageDetails requests.
     */
    @POST("/v1.0/get-stage-details")
    Observable<StageDetailsBatchResponse> getStageDetailsBatch(
            @Body StageDetailsBatchRequest request
    );


    /**
     * Posts to personal-invitation, a separate path from createInvitation's /v1.0/invitation, and
     * uses its own request type.
     */
    @POST("/v1.0/personal-invitation")
    Observable<Response> inviteUserToStage(
            @Body CreateInviteUserToStageRequest createInviteUserToStageRequest
    );

    /**
     * The new status travels in the SetStageUserStatusRequest body, and only the raw Response
     * comes back.
     */
    @PUT("/v1.0/stage-user-status")
    Observable<Response> updateStageUserStatus(
            @Body SetStageUserStatusRequest setStageUserStatusRequest
    );

    /**
     * stageUserStatus and roleId are Strings, and either one can be null to leave it out of the
     * query and narrow the request less.
     */
    @GET("/v1.0/stage-users")
    Observable<StageUserResponse> getStageUsers(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId,
            @Query("stageUserStatus") String stageUserStatus,
            @Query("roleId") String roleId
    );

    /**
     * Emits RoleIdListResponse, the same type that getRoleFollowers and getRolesFollowing emit, so
     * follower lists for stages and roles can be handled by shared code.
     */
    @GET("/v1.0/stage-followers")
    Observable<RoleIdListResponse> getStageFollowers(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId
    );

    /**
     * skip and limit are Integer wrappers: null leaves either out of the URL, while zero is still
     * sent, for example skip=0. stageTypes is a single String, so callers must pass several types
     * already combined.
     */
    @GET("/v1.0/created-stages")
    Observable<StageIdsResponse> getCreatedStages(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("creatorId") String creatorId,
            @Query("stageTypes") String stageTypes,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    // ====================================== stage-user ==================================

    @POST("/v1.0/user-stage")
    Observable<SubscribeUserToStageResponse> subscribeUserToStage(
            @Body SubscribeUserToStageRequest subscribeUserToStageRequest
    );

    /**
     * stageIds is one String, so a caller asking about several stages must combine their ids
     * before the call.
     */
    @GET("/v1.0/stage-subscriber-count")
    Observable<UserStageResponse> getUserStageSubscriberCount(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageIds") String stageIds
    );

    /**
     * excludeOwnedStages is a primitive and always appears in the URL, whereas skip and limit drop
     * out when null.
     */
    @GET("/v1.0/user-stage")
    Observable<StagesResponse> getUserStages(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageTypes") String stageTypes,
            @Query("roleId") String roleId,
            @Query("excludeOwnedStages") boolean excludeOwnedStages,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    /**
     * Uses the same path and StagesResponse type as getUserStages but sends countOnly instead of
     * skip and limit. Both booleans are primitives and are always present in the query.
     */
    @GET("/v1.0/user-stage")
    Observable<StagesResponse> getUserStagesCount(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageTypes") String stageTypes,
            @Query("roleId") String roleId,
            @Query("excludeOwnedStages") boolean excludeOwnedStages,
            @Query("countOnly") boolean countOnly
    );

    /**
     * This DELETE takes stageId from the query alongside the session pair; there is no body.
     */
    @DELETE("/v1.0/user-stage")
    Observable<Response> unsubscribeUserFromStage(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId
    );

    /**
     * The caller supplies only otherUserRoleId, and the session pair identifies the requesting
     * side.
     */
    @GET("/v1.0/one-on-one")
    Observable<GetOneOnOneStageResponse> getOneOnOneStage(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("otherUserRoleId") String otherUserRoleId
    );

    // ======================================= role-follow ==========================================

    @POST("/v1.0/follow-role")
    Observable<Response> followRole(
            @Body FollowRoleRequest followRoleRequest
    );

    /**
     * countOnly is a primitive, so it is always sent, even when skip and limit are null and
     * therefore omitted.
     */
    @GET("/v1.0/role-followers")
    Observable<RoleIdListResponse> getRoleFollowers(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("followedRoleId") String followedRoleId,
            @Query("countOnly") boolean countOnly,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );
    /**
     * Mirror of getRoleFollowers on the roles-following path, keyed by followerRoleId instead of
     * followedRoleId, with the same paging and countOnly parameters.
     */
    @GET("/v1.0/roles-following")
    Observable<RoleIdListResponse> getRolesFollowing(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("followerRoleId") String followerRoleId,
            @Query("countOnly") boolean countOnly,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    /**
     * Needs both roleId and followedRoleId in the query, whereas followRole sends its data in a
     * FollowRoleRequest body.
     */
    @DELETE("/v1.0/follow-role")
    Observable<Response> unfollowRole(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId,
            @Query("followedRoleId") String followedRoleId
    );

    // =========================================== invitation =======================================

    @GET("/v1.0/discover-invitation")
    Observable<InvitationsResponse> getDiscoverInvitations(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("locationIds") String locationIds,
            @Query("stageType") String stageType,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    /**
     * Takes a singular stageId and locationId, unlike the discover calls, which take the plural
     * locationIds string.
     */
    @GET("/v1.0/stage-invitation")
    Observable<InvitationsResponse> getStageInvitations(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("stageId") String stageId,
            @Query("locationId") String locationId
    );

    /**
     * Shares the discover-invitation path with getDiscoverInvitations but adds searchString and
     * sends no skip or limit.
     */
    @GET("/v1.0/discover-invitation")
    Observable<InvitationsResponse> searchInvitations(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("locationIds") String locationIds,
            @Query("searchString") String searchString,
            @Query("stageType") String stageType
    );

    /**
     * The invitation data goes in the CreateInvitationRequest body, and only the raw Response
     * comes back.
     */
    @POST("/v1.0/invitation")
    Observable<Response> createInvitation(
            @Body CreateInvitationRequest createInvitationRequest
    );

    /**
     * Uses PUT on the same path that createInvitation POSTs to, so the HTTP method alone separates
     * creating from updating.
     */
    @PUT("/v1.0/invitation")
    Observable<Response> updateInvitation(
            @Body UpdateInvitationRequest updateInvitationRequest
    );

    // ============================================ reaction ===========================================

    @PUT("/v1.0/reaction")
    Observable<SetUserReactionResponse> setUserReactionToStage(
            @Body SetUserReactionToStageRequest setUserReactionToStageRequest
    );

    // ========================================== discovery =============================================

    @GET("/v1.0/aggregated/discover")
    Observable<DiscoverStagesResponse> getDiscoverStages(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId,
            @Query("locationId") String locationId,
            @Query("searchString") String searchString,
            @Query("stageType") String stageType,
            @Query("reload") boolean reload,
            @Query("includeFollowing") boolean includeFollowing,
            @Query("maxDistance") Integer maxDistance,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    /**
     * Role-side twin of getDiscoverStages: it takes the same parameters except stageType and emits
     * RolesResponse. reload and includeFollowing are always sent, while maxDistance, skip and
     * limit drop out when null.
     */
    @GET("/v1.0/aggregated/discover-roles")
    Observable<RolesResponse> getDiscoverRoles(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId,
            @Query("locationId") String locationId,
            @Query("searchString") String searchString,
            @Query("reload") boolean reload,
            @Query("includeFollowing") boolean includeFollowing,
            @Query("maxDistance") Integer maxDistance,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    // ======================================= notifications =============================================

    @GET("/v1.0/notifications")
    NotificationsResponse getNotificationsSync(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId
    );

    // ========================================== enter stage ====================================================

    @GET("/v1.0/aggregated/enter-stage")
    Observable<EnterStageAggrResponse> enterStage(
            @QueryMap Map<String, String> params
    );

    // ======================================= tag listener ==================================================================

    @POST("/v1.0/tag-listener")
    Observable<AddTagListenerResponse> addTagListener(
            @Body AddTagListenerRequest addTagListenerRequest
    );

    /**
     * Both listenerGroupId and tagListenerId are Strings placed in the query; either one is
     * omitted from the URL when null.
     */
    @DELETE("/v1.0/tag-listener")
    Observable<Response> deleteTagListener(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("listenerGroupId") String listenerGroupId,
            @Query("tagListenerId") String tagListenerId
    );

    /**
     * Reuses AddTagListenerRequest as the PUT body, so one request type serves both creating and
     * updating a listener.
     */
    @PUT("/v1.0/tag-listener")
    Observable<Response> updateTagListener(
            @Body AddTagListenerRequest addTagListenerRequest
    );


    /**
     * Lists listeners for the given roleId; the emitted GetTagListenersResponse is the only
     * tag-listener result here with a converted body besides addTagListener's.
     */
    @GET("/v1.0/tag-listener")
    Observable<GetTagListenersResponse> getTagListeners(
            @Query("sessionKey") String sessionKey,
            @Query("deviceId") String deviceId,
            @Query("roleId") String roleId
    );

    // ===================================== ratings ================================================================

    @PUT("/v1.0/rating-points")
    Observable<AssignRatingPointsResponse> assignRatingPoints(
            @Body AssignRatingPointsRequest assignRatingPointsRequest);
}
