/*
 * Hands out Retrofit proxies for the backend's service interfaces, each tied to one of several
 * base URLs taken from Constants.Url. Every getter ends in getService, which asks the XApi
 * singleton for the Retrofit instance of that URL and creates the interface proxy from it. The
 * account, platform and office services use getBaseUrl; the OA services go through the private
 * getOaService; credit goes through getBusinessService. Adding a service means picking its URL
 * getter here, because the interface alone does not say which host it calls.
 */
package cn.sydavo.xmgh.project.model.datasource.net;

import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.datasource.net.service.AccountService;
import cn.sydavo.xmgh.project.model.datasource.net.service.ApplyService;
import cn.sydavo.xmgh.project.model.datasource.net.service.AttendanceService;
import cn.sydavo.xmgh.project.model.datasource.net.service.CloudService;
import cn.sydavo.xmgh.project.model.datasource.net.service.CommonService;
import cn.sydavo.xmgh.project.model.datasource.net.service.ContactsService;
import cn.sydavo.xmgh.project.model.datasource.net.service.CreditService;
import cn.sydavo.xmgh.project.model.datasource.net.service.DiaryService;
import cn.sydavo.xmgh.project.model.datasource.net.service.MealService;
import cn.sydavo.xmgh.project.model.datasource.net.service.NoticeService;
import cn.sydavo.xmgh.project.model.datasource.net.service.OfficeService;
import cn.sydavo.xmgh.project.model.datasource.net.service.OnLinePreviewFileService;
import cn.sydavo.xmgh.project.model.datasource.net.service.PlatformService;
import cn.sydavo.xmgh.project.model.datasource.net.service.ScheduleService;
import cn.sydavo.xmgh.project.model.datasource.net.service.SignatureService;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;

/**
 * 接口服务入口
 * <p>每次调用都按当前保存的地址取服务，切换环境后无需重建；同一地址的 Retrofit 由 XApi 缓存</p>
 * <ul>
 * <li>基础地址（Url.getBaseUrl）：帐号、平台</li>
 * <li>OA 地址（Url.getBaseOaUrl）：申请、考勤、云盘、通用、通讯录、日志、用餐、通知、日程、流程、签名</li>
 * <li>业务地址（Url.getBaseBusinessUrl）：信用/个人中心，及 getBusinessService</li>
 * <li>文件预览地址（Url.getBasePreviewFileUrl）：在线预览</li>
 * <li>扫码地址（Url.getBaseQRScanUrl）：getBaseService</li>
 * </ul>
 */
public class Api {

    /**
     * Each call builds a new proxy with Retrofit.create. The baseUrl argument only selects which
     * Retrofit instance XApi returns, so relative paths in the interface resolve against it.
     */
    public static <T> T getService(String baseUrl, Class<T> service) {
        return XApi.getInstance().getRetrofit(baseUrl).create(service);
    }

    public static <T> T getBaseService(Class<T> service) {
        return getService(Constants.Url.getBaseQRScanUrl(), service);
    }

    /**
     * Public so callers can reach business-URL interfaces that have no named getter here;
     * getCreditService is a wrapper over it.
     */
    public static <T> T getBusinessService(Class<T> service) {
        return getService(Constants.Url.getBaseBusinessUrl(), service);
    }

    /**
     * Private, so code outside this class reaches OA-URL services only through the named getters
     * below. A new OA service needs its own public getter.
     */
    private static <T> T getOaService(Class<T> service) {
        return getService(Constants.Url.getBaseOaUrl(), service);
    }

    public static AccountService getAccountService() {
        return getService(Constants.Url.getBaseUrl(), AccountService.class);
    }

    public static PlatformService getPlatformService() {
        return getService(Constants.Url.getBaseUrl(), PlatformService.class);
    }

    /**
     * Office calls resolve against the base URL shared with account and platform, not against the
     * OA URL.
     */
    public static OfficeService getOfficeService() {
        return getService(Constants.Url.getBaseUrl(), OfficeService.class);
    }

    public static CreditService getCreditService() {
        return getBusinessService(CreditService.class);
    }

    /**
     * The only service bound to the preview-file URL.
     */
    public static OnLinePreviewFileService getOnLinePreViewFileService() {
        return getService(Constants.Url.getBasePreviewFileUrl(), OnLinePreviewFileService.class);
    }

    public static ApplyService getApplyService() {
        return getOaService(ApplyService.class);
    }

    public static AttendanceService getAttendanceService() {
        return getOaService(AttendanceService.class);
    }

    public static CloudService getCloudService() {
        return getOaService(CloudService.class);
    }

    public static CommonService getCommonService() {
        return getOaService(CommonService.class);
    }

    public static ContactsService getContactsService() {
        return getOaService(ContactsService.class);
    }

    public static DiaryService getDiaryService() {
        return getOaService(DiaryService.class);
    }

    public static MealService getMealService() {
        return getOaService(MealService.class);
    }

    public static NoticeService getNoticeService() {
        return getOaService(NoticeService.class);
    }

    public static ScheduleService getScheduleService() {
        return getOaService(ScheduleService.class);
    }

    public static WorkflowService getWorkflowService() {
        return getOaService(WorkflowService.class);
    }

    public static SignatureService getSignatureService() {
        return getOaService(SignatureService.class);
    }
}
