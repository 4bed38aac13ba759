package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.amisworld.viewcontroller.news.PostStatusFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.ReportJournalActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The news feed (tab 0): reading, liking, commenting. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /** Each test starts from the seed data. */
    @org.junit.Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /** The feed shows the stored posts, newest first, with their authors. */
    @Test
    public void feedShowsStoredPosts() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Welcome to our new colleagues");
        Ui.waitText(main, "Dang Ngoc Lan");
    }

    /** Like the newest post; the liker list (opened from the count) asks for that post and shows the user. */
    @Test
    public void likePostAndSeeLikers() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Quarter close");
        Ui.waitView(main, R.id.lnLike).performClick();
        TestApp.waitFor("like stored", () -> Ui.stored("journalLikes", "JournalID", 4).size() == 1);
        Ui.all(Ui.root(main), R.id.lnLikeNumber).get(0).performClick();
        Intent likers = TestApp.nextStarted(main);
        assertEquals(NumberLikeActivity.class.getName(), likers.getComponent().getClassName());
        NumberLikeActivity list = TestApp.launch(NumberLikeActivity.class, likers);
        Ui.waitText(list, "Nguyen Van An");
    }

    /** Open a post from its comment button and comment; send shows only with text. */
    @Test
    public void commentOnPost() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Quarter close");
        Ui.waitView(main, R.id.lnComment).performClick();
        Intent open = TestApp.nextStarted(main);
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        EditText box = (EditText) Ui.waitView(detail, R.id.edComment);
        TestApp.waitFor("comments loaded", box::isEnabled);
        box.setText("");
        assertTrue(detail.findViewById(R.id.ivSend).getVisibility() != View.VISIBLE);
        box.setText("Welcome aboard!");
        TestApp.click(detail, R.id.ivSend);
        TestApp.waitFor("comment stored", () -> Ui.stored("journalComments", "JournalID", 4).size() == 1);
        assertEquals("Welcome aboard!", Ui.stored("journalComments", "JournalID", 4).get(0).get("Comment"));
        Ui.waitText(detail, "Welcome aboard!");
    }

    /** Post a status from the feed's post row; Send is off while the text is empty; the post shows in the feed. */
    @Test
    public void postStatus() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.tapInRow(Ui.root(main), null, R.id.lnPostStatus);
        Intent open = TestApp.nextStarted(main);
        assertEquals("0", open.getStringExtra("JOURNAL_TYPE"));
        PostStatusFragment post = TestApp.launch(PostStatusFragment.class, open);
        TestApp.type(post, R.id.edContent, "");
        assertFalse(post.findViewById(R.id.tvRight).isEnabled());
        TestApp.type(post, R.id.edContent, "Team lunch on Friday");
        TestApp.click(post, R.id.tvRight);
        TestApp.waitFor("post stored", () -> !Ui.stored("journals", "JournalContent", "Team lunch on Friday").isEmpty());
        TestApp.waitFor("post screen closes", post::isFinishing);
        Ui.waitText(main, "Team lunch on Friday");
    }

    /**
     * A post with a photo: the gallery asks for the media permissions first; the photo it hands back
     * is uploaded for the new post while a progress bar runs, and the reloaded feed shows the post
     * with it.
     */
    @Test
    public void postStatusWithPhoto() throws Exception {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.tapInRow(Ui.root(main), null, R.id.lnPostStatus);
        PostStatusFragment post = TestApp.launch(PostStatusFragment.class, TestApp.nextStarted(main));
        TestApp.click(post, R.id.ivGallery);
        String[] media = {android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO};
        assertEquals(java.util.Arrays.asList(media), java.util.Arrays.asList(
                org.robolectric.Shadows.shadowOf(post).getLastRequestedPermission().requestedPermissions));
        org.robolectric.Shadows.shadowOf(post.getApplication()).grantPermissions(media);
        TestApp.click(post, R.id.ivGallery);
        Intent pick = TestApp.nextStarted(post);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery hands back a small photo as a content Uri
        java.io.File photo = new java.io.File(post.getCacheDir(), "lunch.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(post, post.getPackageName() + ".provider", photo);
        org.robolectric.Shadows.shadowOf(post).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, post.findViewById(R.id.imgNewFeed).getVisibility());
        TestApp.type(post, R.id.edContent, "Team lunch, with a photo");
        TestApp.click(post, R.id.tvRight);
        TestApp.waitFor("post screen closes", post::isFinishing);
        assertEquals(View.VISIBLE, post.findViewById(R.id.progressBarLoading).getVisibility());
        Object id = Ui.stored("journals", "JournalContent", "Team lunch, with a photo").get(0).get("JournalID");
        java.util.List<java.util.Map<String, Object>> images = Ui.stored("journalImages", "JournalID", id);
        assertEquals(1, images.size());
        try (java.io.InputStream served = new java.net.URL((String) images.get(0).get("AbsoluteFileServerPath")).openStream()) {
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), served.readAllBytes()));
        }
        View item = feedRow(main, "Team lunch, with a photo");
        assertEquals(View.VISIBLE, Ui.all(item, R.id.imgNewFeed).get(0).getVisibility());
    }

    /** A post with two photos picked together in the gallery: the post screen shows both. */
    @Test
    public void postStatusWithTwoPhotos() throws Exception {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.tapInRow(Ui.root(main), null, R.id.lnPostStatus);
        PostStatusFragment post = TestApp.launch(PostStatusFragment.class, TestApp.nextStarted(main));
        org.robolectric.Shadows.shadowOf(post.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        TestApp.click(post, R.id.ivGallery);
        Intent pick = TestApp.nextStarted(post);
        // the gallery hands back both photos' content addresses
        org.robolectric.Robolectric.setupContentProvider(vn.com.cyretro.amisworld.chat.ChatTest.Gallery.class, "gallery");
        android.content.ClipData picked = null;
        for (String name : new String[] {"lunch.png", "team.png"}) {
            java.io.File photo = new java.io.File(post.getCacheDir(), name);
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
            android.net.Uri uri = android.net.Uri.parse("content://gallery" + photo.getAbsolutePath());
            if (picked == null) {
                picked = android.content.ClipData.newRawUri(name, uri);
            } else {
                picked.addItem(new android.content.ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        org.robolectric.Shadows.shadowOf(post).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        View first = post.findViewById(R.id.ivTypeTwoFirst);
        View second = post.findViewById(R.id.ivTypeTwoSecond);
        TestApp.waitFor("both photos", () -> showsPicture(first) && showsPicture(second));
        int[] at = new int[2];
        second.getLocationOnScreen(at);
        assertTrue("second photo inside the screen", at[0] + second.getWidth() <= post.getResources().getDisplayMetrics().widthPixels);
    }

    /** Hide another user's post (it leaves the feed), report one (reason required), delete one's own (confirmed). */
    @Test
    public void hideReportAndDeletePosts() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // delete one's own newest post (4), after confirming
        Ui.tapInRow(Ui.root(main), "Nguyen Van An", R.id.ivOption);
        PopupWindow menu = Ui.popup();
        Ui.all(menu.getContentView(), R.id.lnDelete).get(0).performClick();
        Ui.confirm();
        TestApp.waitFor("post deleted", () -> Ui.stored("journals", "JournalID", 4).isEmpty());
        TestApp.waitFor("post gone", () -> Ui.text(Ui.root(main), "Quarter close") == null);
        // hide post 3 (by Dang Ngoc Lan): option menu, hide, first row "hide this post"
        Ui.waitText(main, "Welcome to our new colleagues");
        Ui.tapInRow(Ui.root(main), "Dang Ngoc Lan", R.id.ivOption);
        menu = Ui.popup();
        Ui.all(menu.getContentView(), R.id.lnHidePost).get(0).performClick();
        ListView rows = Ui.waitType(main, ListView.class);
        TestApp.waitFor("hide choices", () -> rows.getChildCount() > rows.getHeaderViewsCount());
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
        TestApp.waitFor("post hidden", () -> Ui.text(Ui.root(main), "Welcome to our new colleagues") == null);
        assertEquals(1, Ui.stored("journalReports", "JournalID", 3).size());
        // report the next post (1, by Tran Thi Binh); Send needs a reason
        Ui.tapInRow(Ui.root(main), "Tran Thi Binh", R.id.ivOption);
        menu = Ui.popup();
        Ui.all(menu.getContentView(), R.id.lnRepostPost).get(0).performClick();
        ReportJournalActivity report = TestApp.launch(ReportJournalActivity.class, TestApp.nextStarted(main));
        TestApp.type(report, R.id.edReason, "");
        assertFalse(report.findViewById(R.id.tvSend).isEnabled());
        TestApp.type(report, R.id.edReason, "Off topic");
        TestApp.click(report, R.id.tvSend);
        TestApp.waitFor("report stored", () -> !Ui.stored("journalReports", "Content", "Off topic").isEmpty());
    }

    /** The fragment of the type among those MainActivity holds (pages and their children). */
    static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static void waitStickers() {
        TestApp.waitFor("sticker sets synced", () -> !vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon.getListEmotionFromDB().isEmpty());
    }

    /**
     * The category menu and the News tab need the QLC licence (the stand-in grants none: a notice); behind it
     * a category lists its articles, and an article is read, liked and commented.
     */
    @Test
    public void newsCategoryAndArticle() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // the News tab's notice names the tab by the word it shows
        Ui.tap(main, R.id.tvNew);
        Ui.waitDialogText(main.getString(R.string.sub_app_notice, ((android.widget.TextView) main.findViewById(R.id.tvNew)).getText(), main.getString(R.string.sub_app_qlc)));
        Ui.tap(main, R.id.tvFeed);
        Ui.waitDialogText(main.getString(R.string.sub_app_qlc));
        vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment tab = fragment(main.getSupportFragmentManager(),
                vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment.class);
        vn.com.cyretro.amisworld.entity.CategoryEntity category = new com.google.gson.Gson().fromJson(
                "{\"CategoryID\":\"1\",\"CategoryName\":\"Company news\"}", vn.com.cyretro.amisworld.entity.CategoryEntity.class);
        tab.getParentFragmentManager().beginTransaction().add(R.id.fragmentContent,
                vn.com.cyretro.amisworld.viewcontroller.news.NewCategoryFragment.newInstance(category, tab)).commit();
        Ui.tapRow(main, "Office move next month");
        Intent open = TestApp.nextStarted(main);
        assertEquals(ContentNewActivity.class.getName(), open.getComponent().getClassName());
        waitStickers();
        ContentNewActivity article = TestApp.launch(ContentNewActivity.class, open);
        // the page renderer (WebView) finishes the article body it was given
        android.webkit.WebView page = article.findViewById(R.id.webView);
        TestApp.waitFor("article body given to the page", () -> org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Please pack your desks"));
        org.robolectric.Shadows.shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        EditText box = (EditText) Ui.waitView(article, R.id.edComment);
        TestApp.waitFor("comments loaded", box::isEnabled);
        Ui.clickListed(article, R.id.lnLike);
        TestApp.waitFor("like stored", () -> Ui.stored("newsLikes", "NewsID", 1).size() == 1);
        box.setText("See you in the new office");
        Ui.tap(article, R.id.ivSend);
        TestApp.waitFor("comment stored", () -> !Ui.stored("newsComments", "Body", "See you in the new office").isEmpty());
    }

    /**
     * The ideas board needs the QLC licence from More (a notice); behind it, it lists only
     * ideas, and an idea posted there is stored as one and listed.
     */
    @Test
    public void ideasBoard() {
        // lan.dang: an.nguyen has blocked the author of the seeded idea (journalReports)
        MainActivity main = TestApp.signIn("lan.dang");
        TestApp.click(main, R.id.lnMore);
        Ui.all(Ui.all(Ui.root(main), R.id.ctvInnovation).get(0), R.id.lnCustomTextView).get(0).performClick();
        Ui.waitDialogText(main.getString(R.string.sub_app_qlc));
        Intent board = new Intent(main, vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity.class).putExtra("SCREEN", 2);
        vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity ideas = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity.class, board);
        Ui.waitListed(ideas, "automate the weekly report");
        assertFalse(Ui.listed(Ui.root(ideas), "Welcome to our new colleagues"));
        Ui.tap(ideas, R.id.lnPostStatus);
        Intent open = TestApp.nextStarted(ideas);
        assertEquals("4", open.getStringExtra("JOURNAL_TYPE"));
        PostStatusFragment post = TestApp.launch(PostStatusFragment.class, open);
        TestApp.type(post, R.id.edContent, "Idea: a shared calendar for meeting rooms");
        TestApp.click(post, R.id.tvRight);
        TestApp.waitFor("idea stored", () -> !Ui.stored("journals", "JournalContent", "Idea: a shared calendar for meeting rooms").isEmpty());
        assertEquals(4L, ((Number) Ui.stored("journals", "JournalContent", "Idea: a shared calendar for meeting rooms").get(0).get("JournalType")).longValue());
        Ui.waitListed(ideas, "a shared calendar for meeting rooms");
    }

    /** Opens the ideas board (More, Ideas) as lan.dang, once it lists the seeded idea by Hoang Thu Em. */
    static vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity openIdeas() {
        MainActivity main = TestApp.signIn("lan.dang");
        vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity ideas = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity.class,
                new Intent(main, vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity.class).putExtra("SCREEN", 2));
        Ui.waitListed(ideas, "automate the weekly report");
        return ideas;
    }

    /** On the ideas board the option menu of an idea's newest comment opens on a long press, as in the feed. */
    @Test
    public void ideaCommentOptionMenuOpens() {
        TestApp.startServers();
        java.util.Map<String, Object> comment = new java.util.LinkedHashMap<>();
        synchronized (stubserver.StubServer.store()) {
            comment.put("JournalCommentID", stubserver.StubServer.store().nextId("journalComments", "JournalCommentID"));
            comment.put("JournalID", 2);
            comment.put("UserID", "0e000000-0000-0000-0000-000000000001");
            comment.put("Comment", "Let us try it next month");
            comment.put("CreatedDate", "2024-05-06T10:00:00");
            stubserver.StubServer.store().add("journalComments", comment);
        }
        vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity ideas = openIdeas();
        View row = Ui.waitText(ideas, "try it next month");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        assertTrue(Ui.popup() != null && Ui.popup().isShowing());
    }

    /** The views of the shown dialog fragment of the type, once it is there. */
    static View dialogView(androidx.fragment.app.FragmentManager fm, Class<? extends androidx.fragment.app.DialogFragment> type) {
        TestApp.waitFor(type.getSimpleName() + " shown", () -> {
            androidx.fragment.app.DialogFragment d = fragment(fm, type);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return fragment(fm, type).getDialog().getWindow().getDecorView();
    }

    /**
     * A birthday card to a colleague (the feed's birthday strip needs the QLC licence, so the
     * card screen opens with the colleague it is given); Send is off while the message is empty.
     */
    @Test
    public void sendBirthdayCard() {
        TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.entity.EmployeeEntity chi = new vn.com.cyretro.amisworld.entity.EmployeeEntity();
        chi.EmployeeID = "0e000000-0000-0000-0000-000000000003";
        chi.FullName = "Le Minh Chi";
        Intent open = new Intent().putExtra(vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainActivity.EMPLOYEE, chi);
        vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainActivity gift = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainActivity.class, open);
        Ui.waitView(gift, R.id.tvMessage);
        assertFalse(gift.findViewById(R.id.tvSend).isEnabled());
        // write the message on the message screen the card screen opens
        Ui.tap(gift, R.id.tvMessage);
        TestApp.waitFor("message screen", () -> Ui.all(Ui.root(gift), R.id.edMessage).size() > 0);
        ((EditText) Ui.all(Ui.root(gift), R.id.edMessage).get(0)).setText("Happy birthday, Chi!");
        Ui.tap(gift, R.id.tvDone);
        TestApp.waitFor("send enabled", () -> gift.findViewById(R.id.tvSend).isEnabled());
        Ui.tap(gift, R.id.tvSend);
        TestApp.waitFor("card stored", () -> !Ui.stored("birthdayCards", "ContentCardWishes", "Happy birthday, Chi!").isEmpty());
        assertEquals(chi.EmployeeID, Ui.stored("birthdayCards", "ContentCardWishes", "Happy birthday, Chi!").get(0).get("Receiver"));
    }

    /** The birthday-card notification shows the received card; the thanks written back is stored. */
    @Test
    public void readCardAndThank() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.click(main, R.id.lnNotice);
        Ui.tapRow(main, "sent you a birthday card");
        View card = dialogView(main.getSupportFragmentManager(), vn.com.cyretro.amisworld.customview.dialog.DialogGiftMessageDetail.class);
        TestApp.waitFor("card text", () -> Ui.text(card, "Wishing you a great year") != null);
        View thanks = Ui.all(card, R.id.tvThanks).get(0);
        thanks.performClick();
        View reply = dialogView(main.getSupportFragmentManager(), vn.com.cyretro.amisworld.customview.dialog.DialogGiftSendThanks.class);
        ((EditText) Ui.all(reply, R.id.edMessage).get(0)).setText("Thank you, Lan!");
        Ui.all(reply, R.id.tvSend).get(0).performClick();
        TestApp.waitFor("thanks stored", () -> "Thank you, Lan!".equals(Ui.stored("birthdayCards", "ID", 1).get(0).get("ContentCardThanks")));
    }

    /** Search from the news header; the posts tab lists the posts whose text holds the words; Clear empties the box. */
    @Test
    public void searchPosts() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.tap(main, R.id.ivSearch);
        Intent open = TestApp.nextStarted(main);
        assertEquals(vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity.class.getName(), open.getComponent().getClassName());
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity search = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity.class, open);
        EditText words = (EditText) Ui.all(Ui.all(Ui.root(search), R.id.edSearch).get(0), R.id.etAutoCompleteSearch).get(0);
        words.requestFocus();
        words.setText("expense claims");
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Ui.waitListed(search, "Quarter close");
        assertFalse(Ui.listed(Ui.root(search), "Welcome to our new colleagues"));
        // the clear button's word empties the box
        android.widget.TextView clear = (android.widget.TextView) ((android.view.ViewGroup) search.findViewById(R.id.ivClearButton)).getChildAt(1);
        assertEquals(search.getString(R.string.words_clear), clear.getText().toString());
        Ui.touch(clear);
        assertEquals("", words.getText().toString());
    }

    /** Found posts stay those of the words searched when the search screen is turned. */
    @Test
    public void searchPostsKeepTheirWordsWhenTheScreenTurns() {
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity search = searchFromTheNewsHeader(TestApp.signIn("an.nguyen"), "expense claims");
        Ui.waitListed(search, "Quarter close");
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity turned = vn.com.cyretro.amisworld.reports.Screens.recreate(search);
        Ui.waitListed(turned, "Quarter close");
        assertFalse(Ui.listed(Ui.root(turned), "Welcome to our new colleagues"));
    }

    /** Opens the search from the news header and searches the words. */
    private static vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity searchFromTheNewsHeader(MainActivity main, String text) {
        Ui.tap(main, R.id.ivSearch);
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity search = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity.class, TestApp.nextStarted(main));
        EditText words = (EditText) Ui.all(Ui.all(Ui.root(search), R.id.edSearch).get(0), R.id.etAutoCompleteSearch).get(0);
        words.requestFocus();
        words.setText(text);
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Eleven posts by Tran Thi Binh about the lunch menu, the oldest "for the first week"; 10 make a page. */
    static void addLunchPosts() {
        synchronized (stubserver.StubServer.store()) {
            for (int week = 1; week <= 11; week++) {
                java.util.Map<String, Object> post = new java.util.LinkedHashMap<>();
                post.put("JournalID", stubserver.StubServer.store().nextId("journals", "JournalID"));
                post.put("UserID", "0e000000-0000-0000-0000-000000000002");
                post.put("JournalType", 0);
                post.put("JournalContent", week == 1 ? "Lunch menu for the first week" : "Lunch menu, week " + week);
                post.put("CreatedDate", "2024-05-06T09:00:00");
                post.put("OrganizationUnitID", "0a000000-0000-0000-0000-000000000001");
                stubserver.StubServer.store().add("journals", post);
            }
        }
    }

    /** Scrolls the list to its end, as a user's swipe does. */
    static void toEnd(androidx.recyclerview.widget.RecyclerView list) {
        list.scrollBy(0, -1);
        do {
            list.scrollBy(0, Math.max(1, list.getHeight()));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } while (list.canScrollVertically(1));
    }

    /**
     * Found posts go on page by page: when the next page fails (the network is gone), scrolling
     * to the end again once it is back asks for that page again, and the oldest post shows.
     */
    @Test
    public void searchPostsNextPageAfterNetworkError() {
        TestApp.startServers();
        addLunchPosts();
        long start = System.currentTimeMillis();
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity search = searchFromTheNewsHeader(TestApp.signIn("an.nguyen"), "lunch menu");
        View row = Ui.waitText(search, "Lunch menu, week 11");
        while (!(row instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row;
        // the main screen's relogin, 5 s after it opens, is done before the network goes
        TestApp.waitFor("the main screen's relogin", () -> System.currentTimeMillis() > start + 8000);
        ShadowToast.reset();
        stubserver.StubServer.stop();
        toEnd(list);
        TestApp.waitFor("the next page failed", () -> search.getString(R.string.string_error).equals(ShadowToast.getTextOfLatestToast()));
        TestApp.startServers();
        addLunchPosts();
        TestApp.waitFor("the oldest post after scrolling to the end again", () -> {
            toEnd(list);
            return Ui.listed(list, "Lunch menu for the first week");
        });
    }

    /**
     * A post's photos show in the feed; tapping one opens the swipeable viewer over all its
     * photos, at the one tapped (positions count from 1), showing each photo.
     */
    @Test
    public void viewPostPhotos() {
        MainActivity main = TestApp.signIn("an.nguyen");
        View item = feedRow(main, "Welcome to our new colleagues");
        View first = Ui.all(item, R.id.ivTypeTwoFirst).get(0);
        View second = Ui.all(item, R.id.ivTypeTwoSecond).get(0);
        TestApp.waitFor("the post's photos", () -> showsPicture(first) && showsPicture(second));
        second.performClick();
        Intent open = TestApp.nextStarted(main);
        assertEquals(vn.com.cyretro.amisworld.viewcontroller.news.ListImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("https://api.company.example/api/JournalImageFile?fileID=1",
                "https://api.company.example/api/JournalImageFile?fileID=2"), open.getStringArrayListExtra("DATA"));
        assertEquals(2, open.getIntExtra("POSITION", -1));
        vn.com.cyretro.amisworld.viewcontroller.news.ListImageActivity photos = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.news.ListImageActivity.class, open);
        androidx.viewpager.widget.ViewPager pages = Ui.waitType(photos, androidx.viewpager.widget.ViewPager.class);
        TestApp.waitFor("both photos paged", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(1, pages.getCurrentItem());
        TestApp.waitFor("both photos in the viewer", () -> Ui.all(pages, R.id.ivPhoto).size() == 2
                && Ui.all(pages, R.id.ivPhoto).stream().allMatch(NewsFeedTest::showsPicture));
    }

    /** The feed row that shows the words, once it shows. */
    static View feedRow(MainActivity main, String words) {
        View row = Ui.waitText(main, words);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Whether the image library has put a picture (of some size) into the ImageView. */
    static boolean showsPicture(View view) {
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) view).getDrawable();
        return picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0;
    }

    /**
     * A shared photo post (opened as the feed opens type 18, with the post) shows the photo's
     * author; a like is stored and the likers list (type 18) shows the user.
     */
    @Test
    public void sharedPhotoLikeAndLikers() {
        TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.entity.JournalEntity post = new vn.com.cyretro.amisworld.entity.JournalEntity();
        post.JournalType = 18;
        post.ObjectID = 7;
        post.JournalContent = "Year-end party";
        vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity photo = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity.class, new Intent().putExtra("KEY_JOURNAL", post));
        Ui.waitText(photo, "Hoang Thu Em");
        Ui.tap(photo, R.id.lnLike);
        TestApp.waitFor("photo like stored", () -> Ui.stored("photoLikes", "PhotoID", 7).size() == 1);
        Ui.tap(photo, R.id.lnLikeNumber);
        Intent likers = TestApp.nextStarted(photo);
        assertEquals(18, likers.getIntExtra("JOURNAL_TYPE", -1));
        NumberLikeActivity list = TestApp.launch(NumberLikeActivity.class, likers);
        Ui.waitText(list, "Nguyen Van An");
    }

    /**
     * In a post's sticker panel, download a sticker set; its settings then list it, and
     * Edit, Done sends the order of the sets, which the server keeps for the user.
     */
    @Test
    public void downloadAndOrderStickerSets() {
        MainActivity main = TestApp.signIn("an.nguyen");
        DetailNewActivity detail = openNewestPost(main);
        android.widget.PopupWindow panel = downloadStickerSet(detail);
        assertEquals(1, Ui.stored("emotionDownloads", "UserID", "0e000000-0000-0000-0000-000000000001").size());
        Ui.all(panel.getContentView(), R.id.ivStickSetting).get(0).performClick();
        Intent settings = TestApp.nextStarted(detail);
        vn.com.cyretro.amisworld.viewcontroller.news.SettingEmotionActivity sets = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.news.SettingEmotionActivity.class, settings);
        Ui.waitListed(sets, "Smileys");
        Ui.tap(sets, R.id.tvDone);
        Ui.tap(sets, R.id.tvDone);
        TestApp.waitFor("order stored", () -> Ui.stored("emotionCategoryOrders", "EmotionCategoryID", "0c000000-0000-0000-0000-000000000001").size() == 1);
    }

    /**
     * A comment with a sticker: the stickers of the downloaded set show in the post's sticker panel, each
     * a picture; the one tapped is stored as a sticker comment and shows as a picture in the list.
     */
    @Test
    public void stickerComment() {
        MainActivity main = TestApp.signIn("an.nguyen");
        DetailNewActivity detail = openNewestPost(main);
        android.widget.PopupWindow panel = downloadStickerSet(detail);
        TestApp.waitFor("the stickers' pictures", () -> Ui.all(panel.getContentView(), R.id.item).size() == 2
                && Ui.all(panel.getContentView(), R.id.item).stream().allMatch(NewsFeedTest::showsPicture));
        Ui.all(panel.getContentView(), R.id.item).get(0).performClick();
        TestApp.waitFor("sticker comment stored", () -> Ui.stored("journalComments", "ImageURL", "smileys/1.png").size() == 1);
        TestApp.waitFor("the sticker in the comments", () -> Ui.all(Ui.root(detail), R.id.ivEmotion).stream()
                .anyMatch(v -> v.isShown() && showsPicture(v)));
    }

    /** Opens the newest post (4) from its comment button, once the sticker sets are synced and its comments loaded. */
    static DetailNewActivity openNewestPost(MainActivity main) {
        Ui.waitText(main, "Quarter close");
        Ui.waitView(main, R.id.lnComment).performClick();
        Intent open = TestApp.nextStarted(main);
        waitStickers();
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        TestApp.waitFor("comments loaded", () -> detail.findViewById(R.id.edComment).isEnabled());
        // the tap on the comment box that opens the keyboard, 250 ms after the comments load (a
        // post opened from its comment button), comes before the panel is used
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return detail;
    }

    /** Opens the post's sticker panel and downloads the set not yet downloaded there; returns the panel. */
    static android.widget.PopupWindow downloadStickerSet(DetailNewActivity detail) {
        Ui.tap(detail, R.id.ivSmile);
        android.widget.PopupWindow panel = Ui.popup();
        TestApp.waitFor("sticker pages", () -> Ui.all(panel.getContentView(), R.id.tvDownload).size() > 1);
        // the page of the not yet downloaded set (page 0, tagged 0, holds the recent stickers)
        for (View download : Ui.all(panel.getContentView(), R.id.tvDownload)) {
            View page = download;
            while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
                page = (View) page.getParent();
            }
            if (!Integer.valueOf(0).equals(page.getTag())) {
                download.performClick();
                break;
            }
        }
        TestApp.waitFor("set downloaded", () -> {
            for (vn.com.cyretro.amisworld.model.EmotionCategory c : vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon.getListEmotionFromDB()) {
                if (c.isDownloaded()) {
                    return true;
                }
            }
            return false;
        });
        return panel;
    }
}
