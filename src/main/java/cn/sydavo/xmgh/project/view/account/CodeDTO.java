/*
 * Pairs a code string with a bitmap in two public fields set by the constructor.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

class CodeDTO {
    public CodeDTO(String code, Bitmap bitmap) {
        this.code = code;
        this.bitmap = bitmap;
    }

    public String code;
    public Bitmap bitmap;
}
