/*
 * Drives the screens reached from the 我的 tab and the spot lists under Robolectric, each started
 * through Screens.startedBy so that it receives the same intent its caller would send. Checks read
 * view bindings, titles, toasts and the intents the screens start. The share test is the
 * exception: it decodes the rendered QR bitmap with ZXing. Work posted to the main looper is
 * flushed by idling the shadow looper before each check. The first share test runs
 * LoginInterface.loadConfigs and waits for a successful AutoLoginEvent so that the screen has a
 * download URL to encode.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;

import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.StubServerTestSupport;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.event.AutoLoginEvent;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens the 我的 tab and the spot lists open. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest extends StubServerTestSupport {

    @Test
    public void aboutShowsNameQqAndVersion() {
        // startedBy runs the lambda from a plain host activity, takes the intent it started, and
        // builds and sets up the target activity with that intent.
        AboutMeActivity about = Screens.startedBy(AboutMeActivity.class,
                host -> host.startActivity(new Intent(host, AboutMeActivity.class))).get();
        assertEquals("全景街景地图", about.viewBinding.d.getText().toString());
        assertEquals("QQ：800000000", about.viewBinding.f.getText().toString());
        assertEquals("V30", about.viewBinding.e.getText().toString());
        assertEquals("关于我们", about.getTitle().toString());
    }

    @Test
    public void feedbackChecksPhoneAndContentThenSubmitsAndCloses() {
        OpinionActivity opinion = Screens.startedBy(OpinionActivity.class,
                host -> host.startActivity(new Intent(host, OpinionActivity.class))).get();
        // Each row holds a phone, the content and the expected message. The rows are an empty
        // phone, a non-numeric phone, and then a valid phone with whitespace-only content, so
        // blank content is rejected even when it is not empty.
        String[][] steps = {{"", "", "请输入联系人手机号"}, {"abc", "", "请输入正确的手机号码"}, {"13800000000", " ", "请输入反馈内容"}};
        for (String[] step : steps) {
            opinion.viewBinding.etPhone.setText(step[0]);
            opinion.viewBinding.etContent.setText(step[1]);
            opinion.viewBinding.btCommit.performClick();
            // Idling runs the validation feedback posted to the main looper before the window's
            // views are searched.
            shadowOf(Looper.getMainLooper()).idle();
            // Screens.shows walks the decor view tree for a TextView whose text matches exactly;
            // the expected message doubles as the failure label.
            assertTrue(step[2], Screens.shows(opinion.getWindow().getDecorView(), step[2]));
            // A rejected submit must leave the screen open.
            assertFalse(opinion.isFinishing());
        }
        // The valid phone from the last step is still in its field, so only the content changes
        // here.
        opinion.viewBinding.etContent.setText("地图很好用");
        opinion.viewBinding.btCommit.performClick();
        // idleFor runs every main-looper task due within the next three seconds, covering any
        // delayed toast or finish that follows the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void eachAgreementPageLoadsItsPage() throws Exception {
        // Pages and titles are indexed by type - 1. Types 1 and 3 are bundled assets and types 2
        // and 4 are remote pages. startsWith lets the loaded URL carry extra query text.
        String[] pages = {"file:///android_asset/user_agreement.html", "https://privacy.example/earthdq.html",
                "file:///android_asset/user_agreement_and_privacy.html", "https://privacy.example/vip_agreement.html"};
        String[] titles = {"用户协议", "隐私政策", "用户协议和隐私政策", "会员服务协议"};
        for (int type = 1; type <= 4; type++) {
            // The loop variable is copied because the lambda needs an effectively final value.
            int pageType = type;
            PrivacyActivity privacy = Screens.startedBy(PrivacyActivity.class, host -> PrivacyActivity.startIntent(host, pageType)).get();
            WebView webView = privacy.findViewById(R.id.webView);
            // The shadow WebView records the last URL passed to loadUrl without fetching it.
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(pages[type - 1]));
            assertEquals(titles[type - 1], privacy.getTitle().toString());
            if (url.startsWith("file:///android_asset/")) {
                // Opening the asset path that follows the prefix throws IOException if the page is
                // not packaged, which fails the test.
                RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();
            }
        }
    }

    @Test
    public void shareDrawsQrCodeOfDownloadUrlAndSharesIt() throws Exception {
        // The QR code is checked right after setup, so the config has to be loaded before the
        // share screen starts.
        LoginInterface.loadConfigs();
        assertTrue(await(AutoLoginEvent.class).isSuccess());
        ShareAppActivity share = Screens.startedBy(ShareAppActivity.class,
                host -> host.startActivity(new Intent(host, ShareAppActivity.class))).get();
        // The pixels are copied with a stride equal to the width, giving the packed ARGB array
        // that RGBLuminanceSource expects.
        Bitmap qrCode = ((BitmapDrawable) share.viewBinding.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[qrCode.getWidth() * qrCode.getHeight()];
        qrCode.getPixels(pixels, 0, qrCode.getWidth(), 0, 0, qrCode.getWidth(), qrCode.getHeight());
        // HybridBinarizer thresholds the image to black and white, and QRCodeReader throws if it
        // finds no code, which fails the test.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qrCode.getWidth(), qrCode.getHeight(), pixels)))).getText();
        assertEquals(base() + "download", decoded);

        share.viewBinding.btShare.performClick();
        // The share button starts a chooser, and the chooser carries the real ACTION_SEND intent
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // contains allows the shared text to include more than the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(base() + "download"));
    }

    @Test
    public void shareWithoutDownloadUrlSharesTheAppName() {
        ShareAppActivity share = Screens.startedBy(ShareAppActivity.class,
                host -> host.startActivity(new Intent(host, ShareAppActivity.class))).get();
        // With no configs loaded there is no QR image, and the shared text falls back to exactly
        // the app name.
        assertNull(share.viewBinding.ivQrCode.getDrawable());
        share.viewBinding.btShare.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("全景街景地图", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webActivityShowsTheSpotsPage() {
        // Gson builds the value object from JSON, the same form the lists receive it in; its url
        // points under base().
        ScenicSpotVO spot = new Gson().fromJson("{\"name\":\"故宫\",\"url\":\"" + base() + "spot/0\"}", ScenicSpotVO.class);
        WebActivity web = Screens.startedBy(WebActivity.class, host -> WebActivity.startMe(host, spot)).get();
        // startMe passes the spot along, and the screen loads its url and uses its name as the
        // title.
        assertEquals(base() + "spot/0", shadowOf(web.viewBinding.webView).getLastLoadedUrl());
        assertEquals("故宫", web.getTitle().toString());
    }
}
