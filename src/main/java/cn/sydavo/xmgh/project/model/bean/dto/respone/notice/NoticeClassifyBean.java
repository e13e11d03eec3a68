/*
 * Classification row with the same fields as ClassifyListResponse that can serve as a picker
 * option, whose shown text is NAME as returned by getPickerViewText.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import com.contrarywind.interfaces.IPickerViewData;

public class NoticeClassifyBean implements IPickerViewData {


    public String NAME;
    public String ID;
    public String COMMENTS;
    public String REPORT;
    public int ROWNUMS;


    //pickview需要实现此接口,传NAME显示
    @Override
    public String getPickerViewText() {
        return NAME;
    }
}
