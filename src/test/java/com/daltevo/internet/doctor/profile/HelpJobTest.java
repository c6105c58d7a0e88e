package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.helper.activity.OperateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operation guides of the back end, one opened; the help and feedback page, whose login token goes to its own site only. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest extends ProfileJobs {
    @Test
    public void guidesAndHelpFeedback() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_czzn));
        OperateActivity guides = open(next(me));
        ListView list = guides.rv_video_live;
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.rel_item));
        Intent guide = next(guides);
        assertEquals(WebViewStaticsShowActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("如何开具处方", guide.getStringExtra("title"));
        assertEquals("https://web.example/guide/index.html?userId=10001&guideId=g2", guide.getStringExtra("url"));

        click(me.findViewById(R.id.rel_help));
        Intent help = next(me);
        assertTrue(help.getStringExtra("url").contains("helpFeedback/index?token=tk-profile-10001&doctorId=10001"));
        open(help);
    }

    @Test
    public void helpPageLinkToAnotherSiteGetsNoToken() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_help));
        WebViewStaticsShowActivity help = open(next(me));
        WebView web = (WebView) ((ViewGroup) help.findViewById(R.id.webview)).getChildAt(0);
        String own = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.example.org/article.html");
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains("tk-profile-10001"));
        shadowOf(web).getWebViewClient().onPageFinished(web, own);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("tk-profile-10001"));
    }

    /** A video picked for the help page from an app that gives no file path: the page's file input is answered, empty, and the wait dialog closes. */
    @Test
    public void videoWithoutAPathStillAnswersThePage() throws Exception {
        boolean[] answered = {false};
        WebViewStaticsShowActivity help = helpPageAskingForAFile(answered);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("videos.example", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return "video/mp4"; }
            @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new android.database.MatrixCursor(new String[]{"_display_name"}); }
            @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(help).receiveResult(next(help), android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos.example/video/1")));
        await(() -> answered[0]);
        assertTrue(answered[0]);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A picked file that is neither a picture nor a video: the page is told so and its file input is answered, empty, to be used again. */
    @Test
    public void fileOfAnotherKindStillAnswersThePage() throws Exception {
        boolean[] answered = {false};
        WebViewStaticsShowActivity help = helpPageAskingForAFile(answered);
        shadowOf(help).receiveResult(next(help), android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Download/report.pdf")));
        awaitToast("文件未识别");
        assertTrue(answered[0]);
    }

    /** A photo taken for the help page by a camera app that saves it where asked and returns no uri: the page gets that saved photo. */
    @Test
    public void photoSavedByTheCameraGoesToThePage() throws Exception {
        Uri[][] answer = {null};
        WebViewStaticsShowActivity help = helpPageAskingForAFile(uris -> answer[0] = uris);
        Intent chooser = next(help);
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[1];
        Uri saved = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(help).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertArrayEquals(new Uri[]{saved}, answer[0]);
    }

    /** The help page, opened from 我的, with its file input asking; answered[0] turns true when it is answered empty. */
    private WebViewStaticsShowActivity helpPageAskingForAFile(boolean[] answered) throws Exception {
        return helpPageAskingForAFile(uris -> answered[0] = uris == null);
    }

    /** The help page, opened from 我的, with its file input asking; answer is told what the page gets. */
    private WebViewStaticsShowActivity helpPageAskingForAFile(android.webkit.ValueCallback<Uri[]> answer) throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_help));
        WebViewStaticsShowActivity help = open(next(me));
        WebView web = (WebView) ((ViewGroup) help.findViewById(R.id.webview)).getChildAt(0);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer, null);
        return help;
    }
}
