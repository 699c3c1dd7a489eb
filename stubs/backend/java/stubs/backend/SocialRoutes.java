// Stand-in for the app's backend (the real one is not served here): follows and user lists.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Follow and unfollow (body {"user_id": id}), a user's followers and following, the user search
 * by name and the signed-in user's chat contacts (the people they follow and who follow them).
 * Users are rendered by Store.userJson, so "followed" tells whether the viewer follows each one.
 */
public final class SocialRoutes {

    private final Store store;

    public SocialRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v3/follows/follow", request -> follow(request, true));
        router.post("api/v3/follows/unfollow", request -> follow(request, false));
        router.get("api/v3/users/{id}/followers", request -> users("followers", request, byIds(user(request).followers)));
        router.get("api/v3/users/{id}/following", request -> users("following", request, byIds(user(request).following)));
        router.get("api/v3/users/search", this::search);
        router.get("api/v3/users/list_users", this::contacts);
    }

    /** Following twice or unfollowing someone not followed changes nothing and still succeeds. */
    private ApiResponse follow(ApiRequest request, boolean follow) {
        Account viewer = request.requireUser();
        Account target = account(request.requireParam("user_id"));
        if (target.id == viewer.id) throw ApiException.badRequest("You can't follow yourself");
        if (follow) {
            viewer.following.add(target.id);
            target.followers.add(viewer.id);
        } else {
            viewer.following.remove(target.id);
            target.followers.remove(viewer.id);
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("followed", follow);
        body.addProperty("followers", target.followers.size());
        return ApiResponse.ok(body);
    }

    /** GET users/search?name=: users whose first, last or full name contains the text, not the viewer. */
    private ApiResponse search(ApiRequest request) {
        String name = request.requireParam("name").toLowerCase(Locale.ROOT);
        Account viewer = request.currentUser();
        List<Account> found = new ArrayList<>();
        for (Account account : store.users()) {
            if (viewer != null && account.id == viewer.id) continue;
            if (account.fullName().toLowerCase(Locale.ROOT).contains(name)) found.add(account);
        }
        return users("users", request, found);
    }

    /** GET users/list_users: whom the viewer follows, then their other followers. */
    private ApiResponse contacts(ApiRequest request) {
        Account viewer = request.requireUser();
        Set<Integer> ids = new LinkedHashSet<>(viewer.following);
        ids.addAll(viewer.followers);
        return users("users", request, byIds(ids));
    }

    private Account user(ApiRequest request) {
        return account(String.valueOf(request.pathLong("id")));
    }

    private Account account(String id) {
        Account account;
        try {
            account = store.user(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            account = null;
        }
        if (account == null) throw ApiException.notFound("User not found");
        return account;
    }

    private List<Account> byIds(Collection<Integer> ids) {
        List<Account> result = new ArrayList<>();
        for (int id : new ArrayList<>(ids)) {
            Account account = store.user(id);
            if (account != null) result.add(account);
        }
        return result;
    }

    private ApiResponse users(String key, ApiRequest request, List<Account> accounts) {
        JsonArray list = new JsonArray();
        for (Account account : accounts) list.add(store.userJson(account, request, false));
        JsonObject body = new JsonObject();
        body.add(key, list);
        return ApiResponse.ok(body);
    }
}
