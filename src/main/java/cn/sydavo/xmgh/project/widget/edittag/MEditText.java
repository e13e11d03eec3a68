/*
 * Wraps the input connection that a soft keyboard uses with this EditText, so that a one-character
 * backward delete reaches the view as DEL key presses instead of a direct text edit.
 * onCreateInputConnection gives the keyboard a ZanyInputConnection around the connection the
 * superclass built, and every other call passes straight through to that connection.
 */
package cn.sydavo.xmgh.project.widget.edittag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class MEditText extends AppCompatEditText {
    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A new wrapper is built on each call, around the connection just created, so each
        // keyboard session gets its own.
        return new ZanyInputConnection(connection, true);
    }


    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                event.getKeyCode();
            }

            return super.sendKeyEvent(event);
        }

        // A single backward delete from the IME is turned into DEL key down/up events
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                // Both events go through this wrapper's own sendKeyEvent to the wrapped
                // connection. The && skips the up event when the down event fails, so the result
                // is true only when both are accepted.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

}
