/*
 * Builds a QrParser on scanned text and checks both what decodeParam returns and which activity
 * intent() targets. The param helper writes JSON as URL-safe Base64 without line breaks, the form
 * the parser decodes from a link's param query value. A login code with a member id leads to
 * PcLoginTipActivity and other links lead to BrowserActivity. Anything else, null included, leads
 * to no intent.
 */
package cn.sydavo.xmgh.project.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import cn.sydavo.xmgh.project.view.account.PcLoginTipActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;

/**
 * 扫码与外部链接的类型：扫码登录、网页链接、其他内容
 */
@RunWith(RobolectricTestRunner.class)
public class QrParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String param(String json) {
        // URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so the
        // result can sit in a query string without escaping.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Test
    public void loginCodeOpensLoginConfirmWithMemberAndTime() {
        String json = "{\"type\":\"login\",\"memberId\":\"m001\",\"time\":\"1700000000\"}";
        QrParser parser = new QrParser(context, "http://127.0.0.1/qr?param=" + param(json));

        // decodeParam returns the JSON decoded from the param value, not the link itself.
        assertEquals(json, parser.decodeParam());
        Intent intent = parser.intent();
        assertEquals(PcLoginTipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m001", intent.getStringExtra(PcLoginTipActivity.EXTRA_MEMBER_ID));
        assertEquals("1700000000", intent.getStringExtra(PcLoginTipActivity.EXTRA_TIME));
    }

    @Test
    public void loginCodeWithoutMemberIsRejected() {
        QrParser parser = new QrParser(context, "http://127.0.0.1/qr?param=" + param("{\"type\":\"login\"}"));
        // A login code without memberId gives no intent at all.
        assertNull(parser.intent());
    }

    @Test
    public void linkOfAnotherAppsCodeOpensBrowser() {
        // its param's type is an object, not a word: the link opens as a web page
        String link = "http://127.0.0.1/qr?param=" + param("{\"type\":{\"code\":2,\"name\":\"visit\"}}");
        Intent intent = new QrParser(context, link).intent();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The browser gets the whole scanned link, not the decoded param, under webURL in
        // fragment_bundle.
        assertEquals(link, intent.getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void webLinkOpensBrowser() {
        QrParser parser = new QrParser(context, "https://127.0.0.1/page?id=1");

        // A link without a param value comes back from decodeParam unchanged.
        assertEquals("https://127.0.0.1/page?id=1", parser.decodeParam());
        Intent intent = parser.intent();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://127.0.0.1/page?id=1", intent.getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void otherContentHasNoTarget() {
        String xml = "<xml><app>1</app><userid>u1</userid></xml>";
        assertEquals(xml, new QrParser(context, xml).decodeParam());
        assertNull(new QrParser(context, xml).intent());
        assertNull(new QrParser(context, null).intent());
        // Null scanned text decodes to an empty string and has no target, and neither call throws.
        assertEquals("", new QrParser(context, null).decodeParam());
    }
}
