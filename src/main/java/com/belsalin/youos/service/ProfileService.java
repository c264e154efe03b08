/*
 * Loads role data from the remote API, covering follow relationships and public role profiles, and
 * mirrors the results into the local Database. Every public method returns an rx Observable.
 * Database writes sit inside map or doOnNext, so they happen only when a subscriber triggers the
 * request and a response is emitted. Profile lookups all go through getRoleDetailsAsMap, which
 * serves cached roles from the database and fetches the rest in one comma-joined request. The list
 * and single-role variants and extendWithProfileDetails build on that method.
 */
package com.belsalin.youos.service;

import android.text.format.DateUtils;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.rest.FollowRoleRequest;
import com.belsalin.youos.model.rest.RoleIdListResponse;
import com.belsalin.youos.model.rest.RolesResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unused")
@Singleton
public class ProfileService {

    private static final String TAG = "ProfileDataService";
    public static final long SUBSCRIBED_ROLE_CACHE_DURATION = 5 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * Time to live for fetched roles, 5 × 60 × 1000 = 300,000 ms. It is added to the current time
     * to set each role's cache expiry.
     */
    public static final int ROLE_CACHE_DURATION = 5 * 60 * 1000;

    private final YouOSApplication application;
	private final ApiClient<YouosApi> client;
	private final Session           session;
	private final Database          database;
	private final ApplicationErrorHandler errorHandler;

	@Inject
	public ProfileService(YouOSApplication application,
                          ApiClient<YouosApi> client,
                          Session session,
                          Database database,
                          ApplicationErrorHandler errorHandler) {
		this.application = application;
		this.client = client;
        this.session = session;
		this.database = database;
		this.errorHandler = errorHandler;
	}

    /**
     * Takes the session as a parameter instead of reading the injected one. Passing null skip and
     * limit asks for the full list. Each emitted response replaces the stored subscriptions for
     * the session's user.
     */
    public Observable<List<SubscribedRole>> updateSubscribedRoles(final Session sessionCopy) {
        final YouosApi api = client.getApi();
        return api.getRolesFollowing(
                sessionCopy.getSessionKey(),
                sessionCopy.getDeviceId(),
                sessionCopy.getRoleId(),
                false,
                null, null
        ).map(new Func1<RoleIdListResponse, List<SubscribedRole>>() {
            @Override
            public List<SubscribedRole> call(RoleIdListResponse rolesResponse) {
                // Builds one SubscribedRole per returned id, each pairing the session's own role
                // with the followed role. The list is presized to the response length.
                List<SubscribedRole> subscribedRoles = new ArrayList<SubscribedRole>(rolesResponse.getRoleIds().size());
                for (String otherRoleId : rolesResponse.getRoleIds()) {
                    subscribedRoles.add(new SubscribedRole(sessionCopy.getRoleId(), otherRoleId));
                }
                // update subscribed roles in db
                database.deleteSubscribedRoles(sessionCopy.getUserId());
                // The delete above must come first, so afterwards the stored set equals the
                // server's list and holds no entries the server has dropped.
                database.addSubscribedRoles(sessionCopy.getUserId(), subscribedRoles);

                return subscribedRoles;
            }
        });
    }


    /**
     * Lists the roles following roleId. The session copy is taken when this method is called, not
     * on subscription. Ids are then resolved to full Role objects in server order, and ids without
     * details are left out.
     */
    public Observable<List<Role>> getRoleFollowers(String roleId, Integer skip, Integer limit) {
        final Session sessionCopy = session.getSessionCopyIfIsValid();

        return client.getApi()
                .getRoleFollowers(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(),
                        roleId, false, skip, limit)
                .map(new Func1<RoleIdListResponse, List<String>>() {
                    @Override
                    public List<String> call(RoleIdListResponse response) {
                        return response.getRoleIds();
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<Role>>>() {
                    @Override
                    public Observable<List<Role>> call(List<String> roleIdList) {
                        return getRoleDetails(roleIdList);
                    }
                });
    }


    /**
     * Same flow as getRoleFollowers, but lists the roles that roleId follows.
     */
    public Observable<List<Role>> getRolesFollowing(String roleId, Integer skip, Integer limit) {
        final Session sessionCopy = session.getSessionCopyIfIsValid();

        return client.getApi()
                .getRolesFollowing(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(),
                        roleId, false, skip, limit)
                .map(new Func1<RoleIdListResponse, List<String>>() {
                    @Override
                    public List<String> call(RoleIdListResponse response) {
                        return response.getRoleIds();
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<Role>>>() {
                    @Override
                    public Observable<List<Role>> call(List<String> roleIdList) {
                        return getRoleDetails(roleIdList);
                    }
                });
    }


    /**
     * Records the new subscription locally only after the server emits a response. If the request
     * errors, doOnNext is skipped and the database stays unchanged.
     */
    public Observable<Response> subscribeRole(final String otherRoleId) {
        final Session sessionCopy = session.getSessionCopyIfIsValid();
        final YouosApi api = client.getApi();

        FollowRoleRequest request = new FollowRoleRequest(sessionCopy, sessionCopy.getRoleId(), otherRoleId);
        return api.followRole(request)
                .doOnNext(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        database.addSubscribedRole(sessionCopy.getUserId(),
                                new SubscribedRole(sessionCopy.getRoleId(), otherRoleId));
                    }
                });
    }


    /**
     * Removes the local subscription only once the unfollow call emits, which keeps the database
     * in step with successful server changes.
     */
    public Observable<Response> unsubscribeRole(final String otherRoleId) {
        final Session sessionCopy = session.getSessionCopyIfIsValid();
        final YouosApi api = client.getApi();

        return api.unfollowRole(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(),
                sessionCopy.getRoleId(), otherRoleId)
                .doOnNext(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        database.deleteSubscribedRole(sessionCopy.getUserId(),
                                sessionCopy.getRoleId(), otherRoleId);
                    }
                });
    }


    /**
     * Fills in the Role of every RoleDetailContainer in the list, changing the items in place and
     * emitting the same list instance. An empty list is emitted at once with no lookup. Items of
     * other types pass through untouched.
     */
    public <T> Observable<List<T>> extendWithProfileDetails(final List<T> itemContainer) {
        if (itemContainer.isEmpty()) {
            return Observable.just(itemContainer);
        }

        // get all to be queried roles
        final Set<String> roleIds = new HashSet<String>(itemContainer.size() * 4 / 3);
        for (T feedItem: itemContainer) {
            if (feedItem instanceof RoleDetailContainer) {
                String roleId = ((RoleDetailContainer) feedItem).getRoleId();
                if (roleId != null) {
                    roleIds.add(roleId);
                }
            }
        }

        return getRoleDetailsAsMap(roleIds).map(new Func1<Map<String, Role>, List<T>>() {
            @Override
            public List<T> call(Map<String, Role> resolvedRoles) {
                for (T feedItem: itemContainer) {
                    if (feedItem instanceof RoleDetailContainer) {
                        RoleDetailContainer roleDetailContainer = (RoleDetailContainer) feedItem;
                        // Overwrites every container, including those whose id was null or not
                        // resolved: these get setRole(null), because get on the map returns null
                        // for them.
                        roleDetailContainer.setRole(resolvedRoles.get(roleDetailContainer.getRoleId()));
                    }
                }
                return itemContainer;
            }
        });
    }


    public Observable<Map<String, Role>> getRoleDetailsAsMap(Collection<String> roleIdList) {
        if (roleIdList == null || roleIdList.isEmpty()) {
            return Observable.just(Collections.<String, Role>emptyMap());
        }

        final Map<String, Role> roleMap = new HashMap<String, Role>(roleIdList.size() * 4 / 3);
        // This is only a capacity hint, and the builder grows past it. It is n × 37 + 2 capped at
        // 185: 3 ids give 113, and 10 ids give 185.
        final StringBuilder roleIds = new StringBuilder(Math.min(37 * 5, roleIdList.size() * 37 + 2));
        for (String roleId: roleIdList) {
            // A cache hit goes straight into the result and is left out of the request string.
            Role fromCache = database.getFromCache(Role.class, roleId);
            if (fromCache != null) {
                roleMap.put(roleId, fromCache);
                continue;
            }

            // Joins the uncached ids with commas; uncached "a" and "b" produce "a,b".
            if (roleIds.length() > 0) {
                roleIds.append(',');
            }
            roleIds.append(roleId);
        }

        // When every id was cached, the map is emitted without any network call.
        if (roleIds.length() == 0) {
            return Observable.just(roleMap);
        }

        // Unlike the other methods, this call reads the injected session directly and not a
        // validated copy.
        return client.getApi().getPublicProfile(session.getSessionKey(), session.getDeviceId(), roleIds.toString(), session.getRoleId())
                .map(new Func1<RolesResponse, Map<String, Role>>() {
                    @Override
                    public Map<String, Role> call(RolesResponse response) {
                        // The time is read once, so every role in one response gets the same
                        // expiry, now + 300,000 ms.
                        final long now = System.currentTimeMillis();
                        List<Role> roles = response.getRoles();
                        for (Role role: roles) {
                            role.setCachedValidUntil(now + ROLE_CACHE_DURATION);
                            database.addToCache(role);
                            // Keys come from the ids the response returns, so a requested id that
                            // the server does not return is simply missing from the map.
                            roleMap.put(role.getId(), role);
                        }
                        return roleMap;
                    }
                });
    }

    /**
     * Returns roles in the order of the input collection and skips ids with no resolved role. A
     * duplicated input id is repeated in the result: [a, b, a] gives [A, B, A].
     */
    public Observable<List<Role>> getRoleDetails(final Collection<String> roleIdList) {
        return getRoleDetailsAsMap(roleIdList)
                .map(new Func1<Map<String, Role>, List<Role>>() {
                    @Override
                    public List<Role> call(Map<String, Role> rolesMap) {
                        List<Role> result = new ArrayList<>(rolesMap.size());
                        for (String roleId: roleIdList) {
                            Role role = rolesMap.get(roleId);
                            if (role != null) {
                                result.add(role);
                            }
                        }
                        return result;
                    }
                });
    }

    public Observable<Role> getRoleDetails(String roleId) {
        return getRoleDetails(Collections.singletonList(roleId))
                .map(new Func1<List<Role>, Role>() {
                    @Override
                    public Role call(List<Role> roles) {
                        // Emits null, not an error or an empty observable, when the role cannot be
                        // resolved.
                        return roles.isEmpty() ? null : roles.get(0);
                    }
                });
    }
}
