// Stand-in for the app's backend (the real one is not served here): blog article routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Blog articles, which the app only reads: the list (by category, title or the viewer's liked
 * ones, optionally paged), the category summaries, the most liked ("top") articles, one article,
 * like and unlike, and the comments of an article. Articles and categories are seeded from
 * {@value #DATA_RESOURCE} into the "articles" and "article_categories" tables; likes and comments
 * change them ("liked_by" holds the ids of the users who like an article, comments are kept in
 * "article_comments").
 *
 * Likes, comments and the liked list need a session (401); liking twice or unliking an article
 * not liked is a 422; an unknown article is a 404; an empty comment is a 400.
 */
public final class BlogRoutes {

    static final String DATA_RESOURCE = "/stubs/backend/blog_data.json";
    static final int TOP_ARTICLES = 5;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Store store;

    public BlogRoutes(Store store) {
        this.store = store;
        seed();
    }

    public void register(Router router) {
        router.get("api/v3/articles", this::articles);
        router.get("api/v3/articles/summaries", this::summaries);
        router.get("api/v3/articles/top_articles", this::topArticles);
        router.get("api/v3/articles/{id}", this::article);
        router.post("api/v3/articles/{id}/like", request -> like(request, true));
        router.post("api/v3/articles/{id}/unlike", request -> like(request, false));
        router.get("api/v3/articles/{id}/comments", this::comments);
        router.post("api/v3/articles/{id}/comment", this::postComment);
    }

    /**
     * GET api/v3/articles: {"articles": [...]}, newest first. Filters: category_id, title (a part
     * of the title, any case), favorited=1 (the viewer's liked articles); page and per_page page
     * the result when given.
     */
    private ApiResponse articles(ApiRequest request) {
        String categoryId = request.param("category_id");
        String title = request.param("title");
        Account liker = "1".equals(request.param("favorited")) ? request.requireUser() : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : newestFirst()) {
            if (categoryId != null && !categoryId.equals(article.get("category_id").getAsString())) continue;
            if (title != null && !article.get("title").getAsString().toLowerCase(Locale.ROOT)
                    .contains(title.trim().toLowerCase(Locale.ROOT))) continue;
            if (liker != null && !likedBy(article, liker)) continue;
            found.add(article);
        }
        int perPage = intParam(request, "per_page", found.size());
        int page = intParam(request, "page", 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            result.add(render(found.get(i), request));
        }
        return list("articles", result);
    }

    /** GET api/v3/articles/summaries: a bare array of {category_id, category_name, total_blogs}. */
    private ApiResponse summaries(ApiRequest request) {
        JsonArray result = new JsonArray();
        for (JsonObject category : store.table("article_categories").values()) {
            int count = 0;
            for (JsonObject article : store.table("articles").values()) {
                if (article.get("category_id").getAsLong() == category.get("id").getAsLong()) count++;
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("category_id", category.get("id").getAsInt());
            summary.addProperty("category_name", category.get("name").getAsString());
            summary.addProperty("total_blogs", count);
            result.add(summary);
        }
        return ApiResponse.ok(result);
    }

    /** GET api/v3/articles/top_articles: the most liked articles, newest first among equals. */
    private ApiResponse topArticles(ApiRequest request) {
        List<JsonObject> articles = newestFirst();
        articles.sort(Comparator.comparingInt((JsonObject article) -> article.get("total_liked").getAsInt()).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject article : articles.subList(0, Math.min(TOP_ARTICLES, articles.size()))) {
            result.add(render(article, request));
        }
        return list("articles", result);
    }

    /** GET api/v3/articles/{id}: the article itself, not wrapped. */
    private ApiResponse article(ApiRequest request) {
        return ApiResponse.ok(render(find(request), request));
    }

    /** POST api/v3/articles/{id}/like and /unlike: the article as it is afterwards. */
    private ApiResponse like(ApiRequest request, boolean like) {
        Account user = request.requireUser();
        JsonObject article = find(request);
        if (likedBy(article, user) == like) {
            throw new ApiException(422, like ? "You already like this article" : "You do not like this article");
        }
        JsonArray likers = article.getAsJsonArray("liked_by");
        if (like) {
            likers.add(user.id);
        } else {
            for (int i = 0; i < likers.size(); i++) {
                if (likers.get(i).getAsInt() == user.id) likers.remove(i--);
            }
        }
        article.addProperty("total_liked", Math.max(0, article.get("total_liked").getAsInt() + (like ? 1 : -1)));
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("article", render(article, request));
        return ApiResponse.ok(body);
    }

    /** GET api/v3/articles/{id}/comments: {"comments": [...]}, oldest first. */
    private ApiResponse comments(ApiRequest request) {
        long articleId = find(request).get("id").getAsLong();
        JsonArray result = new JsonArray();
        for (JsonObject comment : store.table("article_comments").values()) {
            if (comment.get("article_id").getAsLong() == articleId) result.add(renderComment(comment, request));
        }
        return list("comments", result);
    }

    /** POST api/v3/articles/{id}/comment with {"content": text}: {"comment": the new comment}. */
    private ApiResponse postComment(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject article = find(request);
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) throw ApiException.badRequest("Content can't be blank");
        long id = store.nextId("article_comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id);
        comment.addProperty("article_id", article.get("id").getAsLong());
        comment.addProperty("user_id", user.id);
        comment.addProperty("content", content.trim());
        comment.addProperty("created_at", LocalDateTime.now().format(TIME));
        store.table("article_comments").put(id, comment);
        JsonObject body = new JsonObject();
        body.add("comment", renderComment(comment, request));
        return ApiResponse.ok(body);
    }

    // ---- helpers ----

    private JsonObject find(ApiRequest request) {
        JsonObject article = store.table("articles").get(request.pathLong("id"));
        if (article == null) throw ApiException.notFound("Article not found");
        return article;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> articles = new ArrayList<>(store.table("articles").values());
        articles.sort(Comparator.comparing((JsonObject article) -> article.get("created_at").getAsString()).reversed());
        return articles;
    }

    private static boolean likedBy(JsonObject article, Account user) {
        for (JsonElement id : article.getAsJsonArray("liked_by")) {
            if (id.getAsInt() == user.id) return true;
        }
        return false;
    }

    /** The article with the app's Article keys, for the viewer of this request. */
    private JsonObject render(JsonObject article, ApiRequest request) {
        JsonObject json = article.deepCopy();
        json.remove("liked_by");
        JsonObject category = store.table("article_categories").get(article.get("category_id").getAsLong());
        json.addProperty("category_name", category == null ? null : category.get("name").getAsString());
        json.addProperty("posted_at", article.get("created_at").getAsString());
        json.addProperty("article_url", request.baseUrl() + "articles/" + article.get("id").getAsLong());
        json.addProperty("logo_url", Store.absoluteUrl(article.has("logo_url") ? article.get("logo_url").getAsString() : null, request));
        int comments = 0;
        for (JsonObject comment : store.table("article_comments").values()) {
            if (comment.get("article_id").getAsLong() == article.get("id").getAsLong()) comments++;
        }
        json.addProperty("total_comments", comments);
        Account viewer = request.currentUser();
        json.addProperty("is_favourited", viewer != null && likedBy(article, viewer));
        return json;
    }

    /** A comment with the app's Comment keys (onwer_ is the app's spelling). */
    private JsonObject renderComment(JsonObject comment, ApiRequest request) {
        Account owner = store.user(comment.get("user_id").getAsInt());
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.get("id").getAsLong());
        json.addProperty("content", comment.get("content").getAsString());
        json.addProperty("created_at", comment.get("created_at").getAsString());
        json.addProperty("onwer_name", owner == null ? null : owner.fullName());
        json.addProperty("onwer_avatar", owner == null ? null : Store.absoluteUrl(owner.profilePicture, request));
        return json;
    }

    private static int intParam(ApiRequest request, String name, int fallback) {
        String value = request.param(name);
        if (value == null) return fallback;
        try {
            int number = Integer.parseInt(value.trim());
            if (number < 1) throw ApiException.badRequest(name + " must be at least 1");
            return number;
        } catch (NumberFormatException e) {
            throw ApiException.badRequest(name + " is not a number");
        }
    }

    private static ApiResponse list(String key, JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add(key, items);
        return ApiResponse.ok(body);
    }

    /** Loads the seeded categories and articles; each article starts liked by nobody here. */
    private void seed() {
        JsonObject data = loadData();
        Map<Long, JsonObject> categories = store.table("article_categories");
        for (JsonElement element : data.getAsJsonArray("article_categories")) {
            JsonObject category = element.getAsJsonObject();
            categories.put(category.get("id").getAsLong(), category.deepCopy());
        }
        Map<Long, JsonObject> articles = store.table("articles");
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            article.add("liked_by", new JsonArray());
            articles.put(article.get("id").getAsLong(), article);
        }
    }

    /** From the class path (stubs/backend/resources), else from the source tree. */
    private static JsonObject loadData() {
        try (InputStream in = openData();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the blog data", e);
        }
    }

    private static InputStream openData() throws IOException {
        InputStream in = BlogRoutes.class.getResourceAsStream(DATA_RESOURCE);
        if (in != null) return in;
        File file = new File("stubs/backend/resources" + DATA_RESOURCE);
        if (file.isFile()) return new FileInputStream(file);
        throw new IOException(DATA_RESOURCE + " is neither on the class path nor at " + file.getAbsolutePath());
    }
}
