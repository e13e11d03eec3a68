/*
 * Holds a day string, its list of types and an open flag.
 */
package cn.sydavo.xmgh.project.view.meal;

import java.util.List;

class DiningCalendarDTO {
  String day;
  List<String> type;
  boolean isOpen;
}
