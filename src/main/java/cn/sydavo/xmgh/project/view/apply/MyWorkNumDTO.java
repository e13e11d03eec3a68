/*
 * Holds one count response per tab, filled in turn by the presenter's chained requests.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkNumResponse;

class MyWorkNumDTO {
  MyWorkNumResponse todo;
  MyWorkNumResponse doing;
  MyWorkNumResponse done;
  MyWorkNumResponse refuse;
  MyWorkNumResponse all;
}
