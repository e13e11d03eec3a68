/*
 * Loads one page of outing records per call, turning the owning fragment's arguments Bundle into
 * request parameters. Each filter key is copied under the server's parameter name together with
 * the page number and size. The map goes through HttpHelper.trimNulls, and the Api call is then
 * composed with the RxUtil transformers.
 */
package cn.sydavo.xmgh.project.view.apply.outing.record;

import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.GoOutBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class OutingApplyRecordsPresenter extends ApplyRecordsPresenter<GoOutBean> {
	/**
	 * The same Bundle the fragment was created with, so it always carries that tab's AUDIT_STATE.
	 */
	private Bundle args;

	public OutingApplyRecordsPresenter(Bundle args) {
		this.args = args;
	}

	@Override
	protected Maybe<PageResponse.Page<GoOutBean>> provider(int page, int size) {
		Map<String, String> map = new HashMap<>();
		// Bundle.getString gives null for a key that was never put, e.g. department id or keyword
		// when unset.
		map.put("applyEndTime", args.getString(OutingApplyRecordsActivity.APPLY_END_TIME));
		map.put("applyStartTime", args.getString(OutingApplyRecordsActivity.APPLY_START_TIME));
		map.put("auditState", args.getString(OutingApplyRecordsActivity.AUDIT_STATE));
		map.put("deptId", args.getString(OutingApplyRecordsActivity.DEPT_ID));
		map.put("keyWord", args.getString(OutingApplyRecordsActivity.KEYWORD));
		map.put("overEndTime", args.getString(OutingApplyRecordsActivity.OVER_END_TIME));
		map.put("overStartTime", args.getString(OutingApplyRecordsActivity.OVER_START_TIME));
		map.put("reason", args.getString(OutingApplyRecordsActivity.REASON));
		map.put("status", args.getString(OutingApplyRecordsActivity.STATUS));
		// Paging values become strings, e.g. page 1 and size 20 are sent as "1" and "20".
		map.put("pageNo", String.valueOf(page));
		map.put("pageSize", String.valueOf(size));
		HttpHelper.trimNulls(map);
		return Api.getApplyService().getGoOutPage(map).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain());
	}
}
