/*
 * Runs the patterns held here as constants through RegexUtil.isMatch. The tests show that isMatch
 * must match the whole input and returns false for empty or null input.
 * CommUtils.hasDigitAndLetter is also checked and ignores length. CommUtils.compareVersion
 * compares dot-separated numbers.
 */
package cn.sydavo.xmgh.project.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 表单校验规则：RegexUtil 按表单（ItemEditView、登录、修改密码）使用的正则判断
 */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {
    private static final String PHONE = "^[1]\\d{10}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * After six digits and a four-digit year come the month digits, 01 to 12, so a month of 13
     * fails.
     */
    private static final String ID_CARD = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
    private static final String NAME = "^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$";
    /**
     * The lookaheads reject input made only of digits or only of letters, and the length must be 8
     * to 16.
     */
    private static final String PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
    private static final String OVERTIME_HOURS = "^[1-9]\\d*\\.[05]$|0\\.[5]$|^[1-9]\\d*$";

    @Test
    public void phoneMustBeElevenDigitsStartingWithOne() {
        assertTrue(RegexUtil.isMatch(PHONE, "13812345678"));
        assertFalse(RegexUtil.isMatch(PHONE, "23812345678"));
        assertFalse(RegexUtil.isMatch(PHONE, "1381234567"));
        assertFalse(RegexUtil.isMatch(PHONE, "138123456789"));
    }

    @Test
    public void wholeInputMustMatchAndEmptyNeverMatches() {
        // The prefix makes the whole string fail the anchored phone pattern.
        assertFalse(RegexUtil.isMatch(PHONE, "tel:13812345678"));
        assertFalse(RegexUtil.isMatch(PHONE, ""));
        assertFalse(RegexUtil.isMatch(PHONE, null));
        // This pattern has no anchors, yet the input must still match as a whole, so a URL inside
        // other text fails.
        assertFalse(RegexUtil.isMatch("[a-zA-z]+://[^\\s]*", "see http://x"));
        // isMatch accepts any CharSequence, not only a String.
        assertTrue(RegexUtil.isMatch("[a-zA-z]+://[^\\s]*", new StringBuilder("https://vpn.example")));
    }

    @Test
    public void emailIdCardAndName() {
        assertTrue(RegexUtil.isMatch(EMAIL, "zhang.san@union.cn"));
        assertFalse(RegexUtil.isMatch(EMAIL, "zhang.san@"));
        assertTrue(RegexUtil.isMatch(ID_CARD, "35020319900101123X"));
        assertFalse(RegexUtil.isMatch(ID_CARD, "350203199013011234"));
        assertTrue(RegexUtil.isMatch(NAME, "张三"));
        assertTrue(RegexUtil.isMatch(NAME, "买买提·艾力"));
        assertFalse(RegexUtil.isMatch(NAME, "张三1"));
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        assertTrue(RegexUtil.isMatch(PASSWORD, "abc12345"));
        assertFalse(RegexUtil.isMatch(PASSWORD, "12345678"));
        assertFalse(RegexUtil.isMatch(PASSWORD, "abc1234"));
        // abc1234 has both a digit and a letter but only seven characters. hasDigitAndLetter
        // ignores length, while the password pattern needs at least eight.
        assertTrue(CommUtils.hasDigitAndLetter("abc1234"));
        assertFalse(CommUtils.hasDigitAndLetter("abcdefgh"));
        assertFalse(CommUtils.hasDigitAndLetter("12345678"));
    }

    @Test
    public void overtimeHoursInHalfHourSteps() {
        // Accepted values are whole hours or a .0 or .5 fraction; 2.3 and 0 both fail.
        assertTrue(RegexUtil.isMatch(OVERTIME_HOURS, "2"));
        assertTrue(RegexUtil.isMatch(OVERTIME_HOURS, "2.5"));
        assertTrue(RegexUtil.isMatch(OVERTIME_HOURS, "0.5"));
        assertFalse(RegexUtil.isMatch(OVERTIME_HOURS, "2.3"));
        assertFalse(RegexUtil.isMatch(OVERTIME_HOURS, "0"));
    }

    @Test
    public void newerVersionIsDetected() {
        // Segments compare as numbers, so 10 beats 9. A missing segment counts as zero, so 2.0
        // equals 2.0.0 and 1.2 is older than 1.2.1.
        assertEquals(1, CommUtils.compareVersion("1.10.0", "1.9.3"));
        assertEquals(0, CommUtils.compareVersion("2.0", "2.0.0"));
        assertEquals(-1, CommUtils.compareVersion("1.2", "1.2.1"));
    }
}
