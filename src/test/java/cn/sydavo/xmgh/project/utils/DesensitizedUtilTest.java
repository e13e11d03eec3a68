/*
 * Checks how DesensitizedUtil masks phone numbers and e-mail addresses, including null, empty and
 * short input.
 */
package cn.sydavo.xmgh.project.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 找回密码页展示的手机号、邮箱脱敏
 */
@RunWith(RobolectricTestRunner.class)
public class DesensitizedUtilTest {

    @Test
    public void phoneKeepsFirstThreeAndLastFour() {
        // The number has eleven digits: the first 3 are kept, 4 are masked and the last 4 are
        // kept.
        assertEquals("138****5678", DesensitizedUtil.desensitizedPhone("13812345678"));
    }

    @Test
    public void emailKeepsFirstCharAndDomain() {
        // The local part zhangsan has eight characters, so seven stars follow the first one. A
        // one-character local part has nothing left to mask.
        assertEquals("z*******@union.cn", DesensitizedUtil.desensitizedEmail("zhangsan@union.cn"));
        assertEquals("a@b.cn", DesensitizedUtil.desensitizedEmail("a@b.cn"));
    }

    @Test
    public void missingOrShortValuesAreNotMasked() {
        assertEquals("", DesensitizedUtil.desensitizedPhone(null));
        assertEquals("", DesensitizedUtil.desensitizedEmail(""));
        // A value too short to mask comes back unchanged, while null or empty input gives an empty
        // string.
        assertEquals("12345", DesensitizedUtil.desensitizedPhone("12345"));
    }
}
