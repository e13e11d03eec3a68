/*
 * Callbacks for changes to the user's own note, password and user-info map, the last of these with
 * an active flag.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.response.QDResponsePWD;

import java.util.Map;

public interface QISelfData {
    void onNoteChangedListener(String noteInfo);

    void onPasswordChangedListener(QDResponsePWD password);

    void onUserInfosChangedListener(String isActive,Map<String,String> userInfos);
}
