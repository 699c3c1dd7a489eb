/*
 * Tests the blog tab under Robolectric on a fixed 411 by 900 dp screen, so lists really lay out
 * their rows and row can reach view holders. openBlogTab opens the main screen on tab 1, lets it
 * settle, keeps the BlogFragment and waits for the categories; page then selects a category page,
 * waits for its loading bar and returns the list. Other users and devices are simulated by calling
 * ServerTask's services directly, and server effects are checked through the store's tables. After
 * each test the main screen is paused and stopped, which ends the header carousel's timer.
 */
package com.live.streamy.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.BlogAdapter;
import com.live.streamy.ui.mainscreen.adapter.BlogCommentAdapter;
import com.live.streamy.ui.mainscreen.blog.BlogFragment;
import com.live.streamy.ui.mainscreen.blog.detail_blog.BlogDetailActivity;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;
import com.live.streamy.ui.mainscreen.blog.favorite_blog.BlogFavoriteActivity;
import com.live.streamy.ui.mainscreen.blog.search_blog.BlogSearchActivity;
import com.rd.PageIndicatorView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stubs.backend.ApiResponse;


/**
 * The blog tab (seeded articles: Music 2, Nightlife 1, Food 2, Travel none): categories, top
 * articles, the lists, the article with its likes and comments, favourites and search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class BlogTest {

    /**
     * Each test gets its own Backend rule, because JUnit builds a new instance per test method;
     * its tables hold the articles, their liked_by arrays and the comments.
     */
    @Rule
    public final Backend backend = new Backend();

    private MainVenueActivity main;
    private BlogFragment blog;

    /**
     * Stops the main screen, as leaving it does: the blog header's auto pager runs on a Timer
     * thread, which would otherwise go on posting page changes into the next test's start.
     */
    @After
    public void stopTheMainScreen() {
        // Null when a test ends before the blog tab was opened, and then there is nothing to stop.
        if (main != null) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // Pause and then stop, in the order the lifecycle requires.
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnStop(main);
        }
    }

    /** Lets page changes and animations run their course: time passes and frames are drawn. */
    static void settle(Activity activity) {
        // The decor takes its size from the configured screen, and the bitmap matches it so that a
        // whole frame can be drawn.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Four rounds of 400 ms move the clock 1.6 seconds in all, with a frame drawn after each
        // round.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // A frame as the display would draw it (the pagers scroll on it).
            decor.draw(new Canvas(bitmap));
        }
    }

    private void openBlogTab() {
        main = App.main();
        // Tab position 1 is the blog tab.
        App.tab(main, 1);
        settle(main);
        // Scans the main screen's top-level fragments for the blog fragment; if there were
        // several, the last one would be kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BlogFragment) blog = (BlogFragment) fragment;
        }
        TabLayout tabs = blog.getView().findViewById(R.id.fragment_blog_tab_layout);
        // More than one tab means the categories from the server have arrived, since the expected
        // labels begin with "All".
        Ui.waitFor("the category tabs", () -> tabs.getTabCount() > 1);
    }

    /** Shows the category page at index and returns its article list once loaded. */
    private RecyclerView page(int index) {
        ViewPager content = blog.getView().findViewById(R.id.fragment_blog_vp_content);
        // Jumps without smooth scrolling, then settles so the page is built and its request goes
        // out.
        content.setCurrentItem(index, false);
        settle(main);
        View page = ((FragmentStatePagerAdapter) content.getAdapter()).getItem(index).getView();
        View loading = page.findViewById(R.id.loadingBar);
        // The page is loaded once its loading bar is no longer visible, whether or not it found
        // any articles.
        Ui.waitFor("the articles of page " + index, () -> loading.getVisibility() != View.VISIBLE);
        return page.findViewById(R.id.fragment_list_blog_rv_blog);
    }

    /**
     * Joins the titles held by the adapter, each followed by '|', so two articles A and B give
     * "A|B|" and an empty list gives "".
     */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (Article article : ((BlogAdapter) list.getAdapter()).getArticles()) titles.append(article.title).append('|');
        return titles.toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the screen size is fixed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray likers(long articleId) {
        // The number of users who like the article is the size of this array in its server row.
        return backend.server().store().table("articles").get(articleId).getAsJsonArray("liked_by");
    }

    @Test
    public void blogTabShowsCategoriesTopArticlesAndEachCategoryList() {
        openBlogTab();
        TabLayout tabs = blog.getView().findViewById(R.id.fragment_blog_tab_layout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(tabs.getTabAt(i).getText()).append('|');
        // Each label carries its category's article count, and a category with no articles is
        // still listed with 0.
        assertEquals("All|Music (2)|Nightlife (1)|Food (2)|Travel (0)|", names.toString());

        // The header carousel holds the most liked articles; signed out there is no favourites button.
        PageIndicatorView dots = blog.getView().findViewById(R.id.fragment_blog_vp_header_indicator_header);
        // Five indicator dots mean five top articles in the carousel.
        Ui.waitFor("the top articles", () -> dots.getCount() == 5);
        assertTrue(blog.getView().findViewById(R.id.fragment_blog_vp_header).isShown());
        // Signed out, the favourites button is hidden.
        assertFalse(blog.getView().findViewById(R.id.fragment_blog_btn_favorite).isShown());

        RecyclerView all = page(0);
        assertEquals("Ten open-air concerts for the summer|How a sound check works|The quiet clubs of the old town|"
                + "Street food after the show|A chef's table at the festival|", titles(all));
        assertFalse("like is for signed-in users", row(all, 0).findViewById(R.id.blog_item_btn_like).isShown());
        // Page 1 is Music and lists only its two articles.
        assertEquals("Ten open-air concerts for the summer|How a sound check works|", titles(page(1)));
        // Page 4 is Travel, which has no articles and shows the empty message instead.
        page(4);
        assertTrue(Ui.texts(blog.getView()).contains("No articles found for \"Travel\"."));

        // Pull to refresh asks again: a comment made meanwhile shows in the count.
        RecyclerView nightlife = page(2);
        // Page 2 is Nightlife; its single article is id 3 and starts with no comments.
        assertEquals("0", ((TextView) row(nightlife, 0).findViewById(R.id.blog_item_tv_comment)).getText().toString());
        Accounts.customer("ann@example.com");
        // Posted straight through the API as a signed-in customer, as another user would, without
        // touching the screen.
        ServerTask.getInstance().getServices().postCommentBlog(3, commentBody("Lovely")).toBlocking().first();
        // The list's parent is its SwipeRefreshLayout, and the refresh it triggers must fetch the
        // new count.
        pullToRefresh((SwipeRefreshLayout) nightlife.getParent());
        Ui.waitFor("the refreshed count", () -> ((BlogAdapter) nightlife.getAdapter()).getArticles().get(0).total_comments == 1);
    }

    private static JsonObject commentBody(String text) {
        // The body holds only a "content" property with the text.
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        return body;
    }

    /** What a pull on the list ends in: the refresh listener the screen set. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) {
        // The listener the screen set is read from the layout's private field mListener, since
        // there is no public getter.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
        // Showing the spinner first matches what a real pull does before the listener is called.
        swipe.setRefreshing(true);
        listener.onRefresh();
    }

    @Test
    public void likeAndUnlikeFromTheListAndAFailedUnlikeKeepsTheLike() {
        // Signed in before the main screen opens, so the rows show like buttons.
        Accounts.customer("ann@example.com");
        openBlogTab();
        RecyclerView all = page(0);
        ToggleButton like = row(all, 0).findViewById(R.id.blog_item_btn_like);
        assertTrue(like.isShown());

        like.performClick();
        // Liking the first row adds one liker to article 1 on the server.
        Ui.waitFor("the like", () -> likers(1).size() == 1);
        // The row's article is flagged as liked once the reply has been applied.
        Ui.waitFor("the row liked", () -> ((BlogAdapter) all.getAdapter()).getArticles().get(0).is_favourited);
        // Rows are looked up again after each change, because the list may have rebound them.
        shadowOf(Looper.getMainLooper()).idle();
        ((ToggleButton) row(all, 0).findViewById(R.id.blog_item_btn_like)).performClick();
        Ui.waitFor("the unlike", () -> likers(1).size() == 0);

        // Liked here, then unliked from another device: the unlike is refused and the row stays liked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ToggleButton) row(all, 1).findViewById(R.id.blog_item_btn_like)).performClick();
        // The second row is article 2.
        Ui.waitFor("the second like", () -> likers(2).size() == 1);
        // Unliked through the API, so the server has no like while the row still shows one.
        ServerTask.getInstance().getServices().unlikeBlog(2).toBlocking().first();
        shadowOf(Looper.getMainLooper()).idle();
        ((ToggleButton) row(all, 1).findViewById(R.id.blog_item_btn_like)).performClick();
        // Unliking from the row is then refused by the server.
        Ui.waitFor("the refusal", () -> "Unlike blog failed".equals(App.lastToast()));
        // After the refusal both the article and its toggle are still marked liked.
        assertTrue(((BlogAdapter) all.getAdapter()).getArticles().get(1).is_favourited);
        assertTrue(((ToggleButton) row(all, 1).findViewById(R.id.blog_item_btn_like)).isChecked());
    }

    @Test
    public void articleDetailLikesSharesAndComments() {
        Accounts.customer("ann@example.com");
        openBlogTab();
        RecyclerView all = page(0);
        // The third row of the All list is the Nightlife article, id 3.
        row(all, 2).findViewById(R.id.blog_item_layout_item).performClick();
        BlogDetailActivity detail = App.next(main, BlogDetailActivity.class);
        TextView author = detail.findViewById(R.id.activity_blog_detail_tv_author_posted_at);
        // The detail fills its views only when the article has loaded, so this waits for the
        // author line.
        Ui.waitFor("the article", () -> author.getText().length() > 0);
        assertEquals("Mia Stone - 11 May 2026", author.getText().toString());
        assertEquals("Nightlife", ((TextView) detail.findViewById(R.id.activity_blog_detail_tv_category)).getText().toString());
        // The like count shown is the seeded count for this article.
        assertEquals("20", ((TextView) detail.findViewById(R.id.activity_blog_detail_tv_like)).getText().toString());

        // The detail's toggle likes and unlikes article 3 on the server.
        App.click(detail, R.id.activity_blog_detail_tg_like);
        Ui.waitFor("the like", () -> likers(3).size() == 1);
        App.click(detail, R.id.activity_blog_detail_tg_like);
        Ui.waitFor("the unlike", () -> likers(3).size() == 0);

        App.click(detail, R.id.activity_blog_detail_btn_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the server's base URL followed by articles/3.
        assertEquals(backend.server().url() + "articles/3", share.getStringExtra(Intent.EXTRA_TEXT));

        // Comments: none yet; an empty comment sends nothing, a blank one is refused, a real one is listed.
        App.click(detail, R.id.activity_blog_detail_btn_comment);
        // The comment sheet is found by its tag in the detail screen's manager.
        DialogBlogComment sheet = (DialogBlogComment) detail.getSupportFragmentManager().findFragmentByTag(DialogBlogComment.TAG);
        View view = sheet.getView();
        Ui.waitFor("the comments", () -> view.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        assertTrue(view.findViewById(R.id.dialog_blog_comment_layout_comment_empty).isShown());
        EditText input = view.findViewById(R.id.dialog_blog_comment_ed_post_comment);
        view.findViewById(R.id.dialog_blog_comment_btn_send_comment).performClick();
        // An empty input sends nothing, so the loading bar is still hidden right after the press.
        assertEquals(View.GONE, view.findViewById(R.id.loadingBar).getVisibility());
        // Blank text is sent, and the server refuses it.
        input.setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.dialog_blog_comment_btn_send_comment).performClick();
        Ui.waitFor("the refusal", () -> "Comment failed".equals(App.lastToast()));
        input.setText("Great read");
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.dialog_blog_comment_btn_send_comment).performClick();
        RecyclerView comments = view.findViewById(R.id.dialog_blog_comment_rv_comment);
        // One comment in the list and one row in the server's table show the comment was sent and
        // listed.
        Ui.waitFor("the new comment", () -> comments.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.server().store().table("article_comments").size());
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        assertEquals("Great read", ((BlogCommentAdapter) comments.getAdapter()).getArticles().get(0).content);
        // The author name comes from the signed-in account, as the server stored it.
        assertEquals("Ann Lee", ((BlogCommentAdapter) comments.getAdapter()).getArticles().get(0).onwer_name);
    }

    @Test
    public void theCommentSheetKeepsItsArticleWhenTheScreenTurns() {
        Accounts.customer("ann@example.com");
        // One comment already exists on article 3 before the screen opens.
        ServerTask.getInstance().getServices().postCommentBlog(3, commentBody("Lovely")).toBlocking().first();
        openBlogTab();
        row(page(0), 2).findViewById(R.id.blog_item_layout_item).performClick();
        // Built from the intent the main screen started, rather than with App.next, so that a
        // controller exists to recreate the activity.
        ActivityController<BlogDetailActivity> detail = Robolectric.buildActivity(BlogDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        App.click(detail.get(), R.id.activity_blog_detail_btn_comment);

        // Recreating destroys and rebuilds the detail screen; the sheet comes back from the
        // fragment manager and must still load article 3.
        detail.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = detail.get().getSupportFragmentManager().findFragmentByTag(DialogBlogComment.TAG).getView();
        RecyclerView comments = sheet.findViewById(R.id.dialog_blog_comment_rv_comment);
        // One item is the comment posted earlier on article 3.
        Ui.waitFor("the article's comment", () -> comments.getAdapter().getItemCount() == 1);
        ((EditText) sheet.findViewById(R.id.dialog_blog_comment_ed_post_comment)).setText("Great read");
        sheet.findViewById(R.id.dialog_blog_comment_btn_send_comment).performClick();
        Ui.waitFor("the new comment", () -> comments.getAdapter().getItemCount() == 2);
        // The new row, id 2, must belong to article 3, which shows the restored sheet kept its
        // article.
        assertEquals(3, backend.server().store().table("article_comments").get(2L).get("article_id").getAsLong());
    }

    @Test
    public void aCommentSheetClosedBeforeItsCommentsComeIsLeftAlone() {
        // The route handler blocks on this latch, so the comments reply is held back until the
        // test releases it.
        CountDownLatch reply = new CountDownLatch(1);
        // This replaces the comments route for article 3 with one that, once released, answers
        // with an empty list.
        backend.server().router().get("api/v3/articles/3/comments", request -> {
            reply.await();
            JsonObject body = new JsonObject();
            body.add("comments", new JsonArray());
            return ApiResponse.ok(body);
        });
        openBlogTab();
        row(page(0), 2).findViewById(R.id.blog_item_layout_item).performClick();
        BlogDetailActivity detail = App.next(main, BlogDetailActivity.class);
        App.click(detail, R.id.activity_blog_detail_btn_comment);
        DialogBlogComment sheet = (DialogBlogComment) detail.getSupportFragmentManager().findFragmentByTag(DialogBlogComment.TAG);
        View view = sheet.getView();
        // Back closes the sheet while its comments request is still waiting.
        sheet.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());

        // Releasing the latch lets the held reply go out after the sheet is gone.
        reply.countDown();
        // Idles the main looper repeatedly for 500 ms of real time, so a late reply has time to
        // arrive and be posted.
        long until = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle();
        // The loading bar is still visible, so the reply was not applied to the closed sheet.
        assertEquals(View.VISIBLE, view.findViewById(R.id.loadingBar).getVisibility());
    }

    @Test
    public void favouritesListTheLikedArticlesAndSearchFindsByTitle() {
        Accounts.customer("ann@example.com");
        openBlogTab();
        App.click(main, R.id.fragment_blog_btn_favorite);
        BlogFavoriteActivity favourites = App.next(main, BlogFavoriteActivity.class);
        // A signed-in user with no likes sees the empty favourites view.
        Ui.waitFor("no favourites", () -> favourites.findViewById(R.id.activity_blog_favorite_layout_empty).isShown());

        // Liking article 4 through the API puts one article in favourites.
        ServerTask.getInstance().getServices().likeBlog(4).toBlocking().first();
        App.click(main, R.id.fragment_blog_btn_favorite);
        // Favourites are opened again so the new like is fetched.
        BlogFavoriteActivity again = App.next(main, BlogFavoriteActivity.class);
        RecyclerView liked = again.findViewById(R.id.activity_blog_favorite_rv_list);
        Ui.waitFor("the favourites", () -> liked.getAdapter().getItemCount() == 1);
        assertEquals("Street food after the show|", titles(liked));
        ((ToggleButton) row(liked, 0).findViewById(R.id.blog_item_btn_like)).performClick();
        Ui.waitFor("the unlike", () -> likers(4).size() == 0);

        App.click(main, R.id.fragment_blog_btn_search);
        BlogSearchActivity search = App.next(main, BlogSearchActivity.class);
        EditText name = search.findViewById(R.id.activity_blog_search_ed_search_name);
        RecyclerView results = search.findViewById(R.id.activity_blog_search_rv_result);
        View loading = search.findViewById(R.id.loadingBar);
        // Searching with empty text sends nothing, so the loading bar stays hidden.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("an empty search sends nothing", View.GONE, loading.getVisibility());

        // The search ignores case: "THE" matches the four titles containing "the" or "The", leaves
        // out the sound-check title, and keeps the order of the All list.
        name.setText("THE");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor("the results", () -> loading.getVisibility() == View.GONE);
        assertEquals("Ten open-air concerts for the summer|The quiet clubs of the old town|Street food after the show|"
                + "A chef's table at the festival|", titles(results));
        // A new search replaces the earlier results rather than adding to them.
        name.setText("concert");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor("the new results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals("Ten open-air concerts for the summer|", titles(results));

        name.setText("opera");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = search.findViewById(R.id.activity_blog_search_tv_empty);
        Ui.waitFor("no result", () -> empty.isShown());
        // With no match, the empty message quotes the search text.
        assertEquals("No articles found for \"opera\".", empty.getText().toString());
    }
}
