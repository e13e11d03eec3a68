/*
 * Loads and edits a yearly diary report for DiaryYearlyFormActivity. provider first asks the
 * server whether last year can still be reported. It then fetches the report detail by the
 * constructor's id, or by that year when no id was given, and packs the result with the year list
 * into a DiaryYearlyDTO. The remaining public methods each send one request (attachment upload,
 * delete or remark, save, submit, year check, detail by date) and report through a StatusCallback,
 * bound to end at the presenter's DESTROY event. save and submit send the same request and differ
 * only in the iswritten value they set.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

class DiaryYearlyFormPresenter extends EvPresenter<DiaryYearlyFormActivity, DiaryYearlyDTO> {
  /**
   * Report id from the constructor. When it is null or empty, provider looks the report up by year
   * instead.
   */
  private String id;

  public DiaryYearlyFormPresenter(String id) {
    this.id = id;
  }

  /**
   * Emits the previous year if it can still be reported, otherwise an empty list.
   */
  private Maybe<List<String>> getReportLeft() {
    // Deferred so the current date is read when the stream is subscribed, not when it is built.
    return Maybe.defer(new Callable<MaybeSource<String>>() {
      @Override public MaybeSource<String> call() throws Exception {
        // Switching to year mode and stepping back once moves the helper to the previous year,
        // whose start time is then formatted as a four-digit year.
        DateCalculateHelper helper = new DateCalculateHelper();
        helper.setMode(DateCalculateHelper.YEAR);
        helper.decrease();
        return Maybe.just(FormHelper.format("yyyy", helper.getBeginTimeMills()));
      }
    }).flatMap(new Function<String, MaybeSource<List<String>>>() {
      @Override public MaybeSource<List<String>> apply(final String year) throws Exception {
        return Api.getDiaryService()
            .validYearTime(year)
            .compose(RxUtil.filterService())
            .map(new Function<DiaryValidBean, List<String>>() {
              @Override public List<String> apply(DiaryValidBean bean) throws Exception {
                // Code "1" counts as still reportable. Any other code yields an empty list rather
                // than an error.
                if (TextUtils.equals(bean.code, "1")) {
                  // Arrays.asList gives a fixed-size list, so callers of the DTO cannot add to it.
                  return Arrays.asList(year);
                } else {
                  return Collections.emptyList();
                }
              }
            });
      }
    });
  }

  @Override protected Maybe<DiaryYearlyDTO> provider() {
    return getReportLeft().flatMap(
        new Function<List<String>, MaybeSource<DiaryYearlyDTO>>() {
          @Override
          public MaybeSource<DiaryYearlyDTO> apply(final List<String> years)
              throws Exception {
            // An existing id takes precedence over the year. The year list is still attached so
            // the view knows which year is open.
            if (!TextUtils.isEmpty(id)) {
              return Api.getDiaryService()
                  .getYearReportDetail(id)
                  .compose(RxUtil.filterService())
                  .map(new Function<DiaryYearlyBean, DiaryYearlyDTO>() {
                    @Override public DiaryYearlyDTO apply(DiaryYearlyBean bean)
                        throws Exception {
                      DiaryYearlyDTO dto = new DiaryYearlyDTO();
                      dto.bean = bean;
                      dto.years = years;
                      return dto;
                    }
                  });
            } else {
              // With no id but an open year, the detail for that year is loaded, so an existing
              // entry for it is shown.
              if (years != null && !years.isEmpty()) {
                final String year = years.get(0);
                return Api.getDiaryService()
                    .getYearReportDetailByDate(year)
                    .compose(RxUtil.filterService())
                    .map(new Function<DiaryYearlyBean, DiaryYearlyDTO>() {
                      @Override public DiaryYearlyDTO apply(DiaryYearlyBean bean)
                          throws Exception {
                        DiaryYearlyDTO dto = new DiaryYearlyDTO();
                        dto.bean = bean;
                        dto.years = years;
                        return dto;
                      }
                    });
              } else {
                // Neither an id nor an open year exists, so no request is made and bean is not set
                // here; only the year list is carried.
                DiaryYearlyDTO dto = new DiaryYearlyDTO();
                dto.years = years;
                return Maybe.just(dto);
              }
            }
          }
        }).compose(RxUtil.applyIoAndMain());
  }

  /**
   * Returns the loaded DTO unchanged.
   */
  @Override protected DiaryYearlyDTO onObtainData(DiaryYearlyDTO data) {
    return data;
  }

  /**
   * The id parameter shadows the field and names the report the files are attached to.
   */
  public void uploadAttr(
      final String id, final List<AttrFile> files, StatusCallback<List<DiaryAttachBean>> callback) {
    Single<List<DiaryAttachBean>> single = Single.defer(
        new Callable<SingleSource<List<DiaryAttachBean>>>() {
          @Override public SingleSource<List<DiaryAttachBean>> call() throws Exception {
            // The per-file list is built at subscribe time, so it reflects files as they are when
            // the upload starts.
            List<Single<DiaryAttachBean>> list = new ArrayList<>();
            for (final AttrFile attach : files) {
              // Each upload is deferred, so no request starts before zip subscribes to it.
              list.add(Single.defer(new Callable<SingleSource<DiaryAttachBean>>() {
                @Override public SingleSource<DiaryAttachBean> call() throws Exception {
                  return uploadAttr(id, attach.filePath, attach.cloudAttrId);
                }
              }));
            }
            // zip emits only after every upload succeeds and keeps input order. If any upload
            // fails, the whole batch fails.
            return Single.zip(list, new Function<Object[], List<DiaryAttachBean>>() {
              @Override public List<DiaryAttachBean> apply(Object[] objects) throws Exception {
                List<DiaryAttachBean> list = new ArrayList<>();
                for (Object o : objects) {
                  list.add((DiaryAttachBean) o);
                }
                return list;
              }
            });
          }
        });
    // The batch is bound to the DESTROY event so the result is not delivered after the presenter
    // is destroyed.
    RxUtil.subscribe(
        single.compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "上传附件失败");
  }

  public Single<DiaryAttachBean> uploadAttr(String reportId, String filePath, String cloudAttrId) {
    // A non-empty cloud attachment id wins, and filePath is then ignored.
    if (!TextUtils.isEmpty(cloudAttrId)) {
      return uploadAttrByCloud(reportId, cloudAttrId);
    } else {
      return uploadAttrByLocal(reportId, filePath);
    }
  }

  public Single<DiaryAttachBean> uploadAttrByCloud(String reportId, String cloudAttrId) {
    return Api.getDiaryService()
        .uploadByCloudSpaceYearly(reportId, cloudAttrId)
        .compose(RxUtil.filterService())
        .map(new Function<List<DiaryAttachBean>, DiaryAttachBean>() {
          @Override public DiaryAttachBean apply(List<DiaryAttachBean> list) throws Exception {
            // Only the first returned attachment is kept. An empty list makes get(0) throw, and
            // the Single delivers that as an error.
            return list.get(0);
          }
        });
  }

  public Single<DiaryAttachBean> uploadAttrByLocal(final String reportId, final String filePath) {
    // The file at filePath is turned into bytes by HttpHelper's transformer before the multipart
    // request is built.
    return Single.just(filePath)
        .compose(HttpHelper.fileToByteTransformer())
        .flatMap(new Function<byte[], SingleSource<DiaryAttachBean>>() {
          @Override public SingleSource<DiaryAttachBean> apply(@io.reactivex.annotations.NonNull
              byte[] bytes) throws Exception {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The file goes in a part named "photo0" under its own file name.
            MultipartBody.Part thumb = HttpHelper.createFileRequestBody("photo0",
                Kits.File.getFileName(filePath), bytes);
            parts.add(thumb);
            // The report id and check=false travel as a form-encoded part alongside the file part.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("id", reportId);
            builder.add("check", "false");
            parts.add(MultipartBody.Part.create(builder.build()));
            return Api.getDiaryService().uploadToYearReport(parts).compose(RxUtil.filterService());
          }
        });
  }

  /**
   * Deletes by the attachment's id; attr must not be null.
   */
  public void deleteAttr(DiaryAttachBean attr, StatusCallback<String> callback) {
    RxUtil.subscribe(Api.getDiaryService().delAttachmentYearly(attr.id)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "删除附件失败");
  }

  public void modifyAttrRemark(String attachId, String remark, StatusCallback<String> callback) {
    RxUtil.subscribe(Api.getDiaryService().updateAttachNoteYearly(attachId, remark)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "修改附件备注失败");
  }

  public void save(Map<String, String> params, StatusCallback<String> callback) {
    // put overwrites any iswritten the caller set and changes the caller's map. "2" here versus
    // "1" in submit is the only difference between the two calls.
    params.put("iswritten", "2");
    HttpHelper.trimNulls(params);
    RxUtil.subscribe(Api.getDiaryService().submitYearReport(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "保存失败");
  }

  public void submit(Map<String, String> params, StatusCallback<String> callback) {
    // Same request as save, but with iswritten set to "1".
    params.put("iswritten", "1");
    HttpHelper.trimNulls(params);
    RxUtil.subscribe(Api.getDiaryService().submitYearReport(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "提交失败");
  }

  /**
   * Uses the same rule as getReportLeft: true only when the code is "1".
   */
  public void validYearlyTime(String time, StatusCallback<Boolean> callback) {
    RxUtil.subscribe(Api.getDiaryService().validYearTime(time)
            .compose(RxUtil.filterService())
            .map(new Function<DiaryValidBean, Boolean>() {
              @Override public Boolean apply(DiaryValidBean bean) throws Exception {
                return TextUtils.equals(bean.code, "1");
              }
            })
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "验证日志填报状态失败");
  }

  /**
   * Unlike provider, this does no year check first; it fetches the detail for whatever time string
   * is passed.
   */
  public void getDetailByDate(String time, StatusCallback<DiaryYearlyBean> callback) {
    RxUtil.subscribe(Api.getDiaryService().getYearReportDetailByDate(time)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
        callback, "获取相应日报详情失败");
  }
}
