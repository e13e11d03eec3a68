/*
 * One verifier outcome, a pass flag plus message, read directly by ItemView.verify; success()
 * carries an empty message.
 */
package cn.sydavo.xmgh.project.widget.form;

public class VerifyResult {

    final boolean result;
    final String msg;

    public VerifyResult(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public static VerifyResult success() {
        return new VerifyResult(true, "");
    }

    public static VerifyResult failure(String msg) {
        return new VerifyResult(false, msg);
    }
}
