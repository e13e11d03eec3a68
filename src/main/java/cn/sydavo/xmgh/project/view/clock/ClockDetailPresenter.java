/*
 * Validates a map clock-in and then submits it. The checks run in order: a location exists, the
 * time is allowed, field clock-in is permitted, and a remark is given when one is required. The
 * attachment list is then resolved, either by uploading a newly taken photo or by reusing the
 * information's existing pictures. The parameters are built from that list and sent to the
 * attendance service's checkInOut. The whole chain runs through RxUtil.subscribe, which reports
 * the outcome to the StatusCallback along with a fallback failure message.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockAttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 地图打卡: 校验时段、外勤和备注, 有新拍的照片先上传, 再提交打卡
 */
class ClockDetailPresenter extends LifecyclePresenter<ClockDetailActivity> {

    public void submit(final LocationBean locationBean, final ClockBasicBean.PunchInformation information,
                       final String attrPath, final String remark, StatusCallback<String> callback) {
        // The context is read from the view at call time, outside the deferred block, so getV()
        // must already return the activity when submit is called.
        final Context context = getV().getContext();
        // Maybe.defer delays validation and upload until subscription, so they run under the
        // schedulers composed below. Each failed check becomes a MobileException error whose
        // message goes to the callback.
        RxUtil.subscribe(Maybe.<String>defer(() -> {
            if (locationBean == null) {
                return Maybe.error(new MobileException("未获取到当前位置,请稍后再试~"));
            }
            if (!ClockHelper.isValidClockTime(information)) {
                return Maybe.error(new MobileException("当前时间不允许打卡"));
            }
            // The field clock-in result is computed once and reused by both of the checks that
            // follow.
            boolean fieldClock = ClockHelper.isFieldClock(context, information, locationBean);
            if (fieldClock && !ClockHelper.allowFieldClock(information)) {
                return Maybe.error(new MobileException("当前不允许外勤打卡"));
            }
            // A remark is demanded only when the clock-in is outside the area and
            // isFieldNoteNeeded is exactly "1". TextUtils.equals gives false for a null flag, so a
            // missing flag asks for no remark.
            if (fieldClock && TextUtils.equals(information.isFieldNoteNeeded, "1") && TextUtils.isEmpty(remark)) {
                return Maybe.error(new MobileException("外勤打卡请填写备注"));
            }
            // Pictures are resolved only after every check has passed, so a rejected clock-in
            // never uploads anything. flatMap hands the resolved list into buildClockParams.
            return pictures(attrPath, information)
                    .flatMap(pictures -> {
                        Map<String, String> params = ClockHelper.buildClockParams(context, true, locationBean, information, pictures, remark);
                        return Api.getAttendanceService()
                                .checkInOut(params)
                                .compose(RxUtil.<String>filterService());
                    });
        }).compose(RxUtil.applyIoAndMain())
                .compose(this.<String>bindUntilEvent(PresenterEvent.DESTROY)), callback, "打卡失败,请稍候再试~");
    }

    /**
     * 新拍的照片上传后作为附件; 没有新照片时沿用已有的附件
     */
    private Maybe<List<ClockBasicBean.PictureUrlPath>> pictures(String attrPath, ClockBasicBean.PunchInformation information) {
        // A null or empty attrPath means no new photo was taken.
        if (TextUtils.isEmpty(attrPath)) {
            List<ClockBasicBean.PictureUrlPath> old = information.pictureUrlPathArray;
            // A null list on the information becomes an empty list, so the parameter builder never
            // gets null from this branch.
            return Maybe.just(old != null ? old : Collections.<ClockBasicBean.PictureUrlPath>emptyList());
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Exactly one part is sent, the file at attrPath under the form field name "file".
        parts.add(HttpHelper.createFileRequestBody("file", new File(attrPath)));
        return Api.getAttendanceService()
                .uploadClockAttr(parts)
                .compose(RxUtil.<List<ClockAttrBean>>filterService())
                .map(attrs -> {
                    // Each returned attachment maps name to fileName and httpPath to fileUrl. The
                    // old pictures are not merged in, so a new photo replaces them rather than
                    // being added.
                    List<ClockBasicBean.PictureUrlPath> pictures = new ArrayList<>();
                    for (ClockAttrBean attr : attrs) {
                        ClockBasicBean.PictureUrlPath picture = new ClockBasicBean.PictureUrlPath();
                        picture.fileName = attr.name;
                        picture.fileUrl = attr.httpPath;
                        pictures.add(picture);
                    }
                    return pictures;
                });
    }
}
