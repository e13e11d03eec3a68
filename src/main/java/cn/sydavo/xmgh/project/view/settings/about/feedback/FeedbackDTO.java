/*
 * Package-private holder that pairs a nextSeq string with a UserBean; it declares fields only.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;

class FeedbackDTO {
     String nextSeq;
     UserBean userBean;
}
