/*
 * Supplies RangeSearchFragment's search results. Each load asks OrgInfoProvider for org data using
 * the fragment's permission flag, then filters its people and organization lists by the fragment's
 * current keyword, mapping matches to SelectedModel. The raw person responses that match are also
 * kept in searchResultList, which onConfirm reads through getAllPersonList. That list is cleared
 * at the start of each search, so it mirrors the latest person matches, and onObtainData passes
 * results through unchanged.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.OrgDTO;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.OrgInfoProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索并选择范围人员、单位
 */
class RangeSearchPresenter extends RvPresenter<RangeSearchFragment, List<SelectedModel>> {

    /**
     * One list reused across searches, cleared and refilled by getSearchList; getAllPersonList
     * hands out this same instance.
     */
    List<SearchNameResponse> searchResultList = new ArrayList<>();

    public List<SearchNameResponse> getAllPersonList() {

        return searchResultList;
    }

    @Override
    protected Maybe<List<SelectedModel>> provider(final boolean isRefresh) {
        // The fragment's needPermission flag picks which org data is fetched.
        return OrgInfoProvider.get()
                .getOrgInfos(getV().needPermission)
                .map(new Function<OrgDTO, List<SelectedModel>>() {
                    @Override
                    public List<SelectedModel> apply(OrgDTO orgs) throws Exception {
                        // The keyword is read when the data is mapped, so search must set it
                        // before the refresh starts.
                        return getSearchList(orgs, getV().getKeyword());
                    }
                }).toMaybe();
    }

    /**
     * 按关键字搜索获取 SelectedModel 的集合
     */
    private List<SelectedModel> getSearchList(OrgDTO orgs, String keyword) {
        List<SearchNameResponse> allPersonList = orgs.allPersonList;
        List<OrgResponse> orgTreeList = orgs.orgTreeList;
        List<SelectedModel> selectedModels = new ArrayList<>();
        // Cleared first so only the current search's person matches remain.
        searchResultList.clear();

        // Case-sensitive substring match via contains; people are added before organizations, so
        // person rows come first.
        for (SearchNameResponse response : allPersonList) {
            if (response.fullName.contains(keyword)) {
                SelectedModel selectedModel = new SelectedModel();
                selectedModel.type = NoticePublicHelper.TYPE_PERSON;
                selectedModel.personId = response.id;
                selectedModel.id = response.id;
                selectedModel.personName = response.fullName;
                selectedModel.fullName = response.fullName;
                selectedModel.userOa = response.userOa;
                selectedModel.mobile = response.mobile;
                // userBasic and userOa are read without checks, so both must be present on every
                // matching person.
                selectedModel.job = response.userBasic.job;
                selectedModel.companyId = response.companyId;
                selectedModel.creater = response.creater;
                selectedModel.updater = response.updater;
                selectedModel.bigDepartmentName = response.userOa.bigDepartmentName;
                selectedModel.deptName = response.userOa.departmentName;
                // A person's orgID comes from the userOa big-department id, not from the person
                // record.
                selectedModel.orgID = response.userOa.bigDepartmenId;
                selectedModels.add(selectedModel);

                searchResultList.add(response);

            }
        }
        for (OrgResponse response : orgTreeList) {
            if (response.organizationName.contains(keyword)) {
                SelectedModel selectedModel = new SelectedModel();
                selectedModel.type = NoticePublicHelper.TYPE_ORG;
                selectedModel.orgName = response.organizationName;
                selectedModel.orgID = response.id;
                selectedModel.id = response.id;
                selectedModel.organizationName = response.organizationName;
                // The numeric count becomes text here, for example 12 becomes "12", which the
                // fragment shows as "(12)".
                selectedModel.userNumber = String.valueOf(response.userNumber);
                selectedModels.add(selectedModel);
            }
        }
        return selectedModels;
    }


    @Override
    protected List<SelectedModel> onObtainData(boolean isRefresh, List<SelectedModel> selectedPerson) {
        // The mapped list is already final, so it is passed on unchanged.
        return selectedPerson;
    }
}
