/*
 * Static helpers that check whether a punch fits an attendance group's time window, location list
 * and Wi-Fi list, and then build the request parameters for a clock-in. Location matching walks
 * group.attendanceRules.attendanceRange.place and measures straight-line distance with
 * CoordinateConverter. Wi-Fi matching compares the connected SSID and BSSID with range.wifi,
 * splitting MACs into parts that are compared case-insensitively. A punch is treated as field work
 * only when neither a place nor a Wi-Fi entry matches. The current time is always read from
 * TimeSyncUtil.currentTimeMillis, and buildClockParams combines all of these checks into one map.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.content.Context;
import android.text.TextUtils;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.AttendanceGroup;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.AttendanceRange;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.AttendanceRule;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.CheckedLocation;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.PictureUrlPath;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.Place;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.PunchInformation;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean.Wifi;
import cn.sydavo.xmgh.project.utils.WifiUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockHelper {
    /**
     * Throwing here stops instantiation, even through reflection, so the class is only used
     * through its static methods.
     */
    private ClockHelper() {
        throw new IllegalAccessError();
    }

    /**
     * Only the exact upper-case English day names are translated. Null gives "", and any other
     * text, such as "Monday", is returned unchanged.
     */
    public static String toWeekCn(String raw) {
        if (null == raw) {
            return "";
        }
        switch (raw) {
            case "MONDAY":
                return "星期一";
            case "TUESDAY":
                return "星期二";
            case "WEDNESDAY":
                return "星期三";
            case "THURSDAY":
                return "星期四";
            case "FRIDAY":
                return "星期五";
            case "SATURDAY":
                return "星期六";
            case "SUNDAY":
                return "星期日";
        }
        return raw;
    }

    /**
     * Both bounds are parsed with a pattern that includes seconds. info must be non-null because
     * its fields are read directly.
     */
    public static boolean isValidClockTime(ClockBasicBean.PunchInformation info) {
        long start = FormHelper.parse("yyyy/MM/dd HH:mm:ss", info.startTimeOfAllowedPunch);
        long end = FormHelper.parse("yyyy/MM/dd HH:mm:ss", info.endTimeOfAllowedPunch);
        return isValidClockTime(start, end);
    }

    /**
     * Both ends are inclusive, so now equal to from or to still counts. If to is earlier than
     * from, the result is always false.
     */
    public static boolean isValidClockTime(long from, long to) {
        long now = TimeSyncUtil.currentTimeMillis();
        return from <= now && to >= now;
    }

    /**
     * calcDistance returns -1 for a null centre or a null place entry, and d >= 0 skips those.
     * With a null centre every place is skipped and the result is null. The strict < keeps the
     * first of two places at equal distance.
     */
    public static Place closestPlace(LatLng clockCenter, AttendanceGroup group) {
        if (null == group || null == group.attendanceRules
                || null == group.attendanceRules.attendanceRange
                || null == group.attendanceRules.attendanceRange.place) {
            return null;
        }

        Place closestPlace = null;
        float distance = Float.MAX_VALUE;
        for (Place place : group.attendanceRules.attendanceRange.place) {
            float d = calcDistance(clockCenter, place);
            if (d >= 0 && d < distance) {
                closestPlace = place;
                distance = d;
            }
        }
        return closestPlace;
    }

    /**
     * Returns the first place in list order that lies within allowClockInScope, not the nearest
     * one. For example, with A at 150 and B at 50 and a scope of 200, A is returned.
     */
    public static Place matchPlace(LocationBean addr, AttendanceGroup group, int allowClockInScope) {
        // 考勤地点
        if (addr == null || group == null) {
            return null;
        }
        AttendanceRule rules = group.attendanceRules;
        if (rules == null) {
            return null;
        }
        AttendanceRange range = rules.attendanceRange;
        if (null == range) {
            return null;
        }
        final List<Place> places = range.place;
        if (null == places || places.isEmpty()) {
            return null;
        }

        // The loop reads range.place, which is the same list that places was checked against
        // above.
        LatLng current = new LatLng(addr.latitude, addr.longitude);
        for (Place place : range.place) {
            if (isInScope(current, place, allowClockInScope)) {
                return place;
            }
        }
        return null;
    }

    /**
     * The bound is inclusive: a distance equal to clockInScope passes, so a scope of 0 passes only
     * at distance 0. The -1 sentinel from calcDistance always fails.
     */
    public static boolean isInScope(LatLng current, Place place, int clockInScope) {
        float distance = calcDistance(current, place);
        if (distance < 0) {
            return false;
        }
        return clockInScope >= distance;
    }

    /**
     * -1 is the sentinel for null input, and callers test for a negative result. Swapping the two
     * points gives the same straight-line distance.
     */
    public static float calcDistance(LatLng current, Place place) {
        if (null == current || null == place) {
            return -1;
        }

        return CoordinateConverter.calculateLineDistance(
                new DPoint(place.latitude, place.longitude),
                new DPoint(current.latitude, current.longitude)

        );
    }

    /**
     * Reads the phone's current network. It gives null when Wi-Fi is disabled or when either the
     * SSID or BSSID comes back empty, and otherwise delegates to the string overload.
     */
    public static Wifi matchWifi(Context context, AttendanceGroup group) {
        if (!WifiUtil.isWifiEnabled(context)) {
            return null;
        }

        String ssid = WifiUtil.getSSID(context);
        String mac = WifiUtil.getBSSID(context);
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mac)) {
            return null;
        }

        return matchWifi(ssid, mac, group);
    }

    /**
     * Gives null if any link from group to range.wifi is missing, the list is empty, or ssid or
     * mac is empty. Otherwise it returns the first entry whose MAC matches under equalsMac and
     * whose name equals ssid exactly.
     */
    public static Wifi matchWifi(String ssid, String mac, AttendanceGroup group) {
        if (null == group) {
            return null;
        }
        AttendanceRule rules = group.attendanceRules;
        if (rules == null) {
            return null;
        }
        AttendanceRange range = rules.attendanceRange;
        if (null == range) {
            return null;
        }
        final List<Wifi> availableWifis = range.wifi;
        if (null == availableWifis || availableWifis.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mac)) {
            return null;
        }

        for (Wifi wifi : availableWifis) {
            if (equalsMac(wifi.mac, mac) && TextUtils.equals(wifi.name, ssid)) {
                return wifi;
            }
        }
        return null;
    }

    /**
     * Both sides are split into parts before comparing, so "AA:bb:CC:dd:EE:ff" equals
     * "aa-BB-cc-DD-ee-FF".
     */
    public static boolean equalsMac(String left, String right) {
        return equalsMac(parseMacArray(left), parseMacArray(right));
    }

    /**
     * The separators are tried in order ':' then '-' then '/', and only the first one present is
     * used for the split. A mixed string such as "aa:bb-cc" therefore splits on ':' only, giving
     * "aa" and "bb-cc".
     */
    private static String[] parseMacArray(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return new String[0];
        } else if ((raw.indexOf(":") >= 0)) {
            return raw.trim().split(":");
        } else if ((raw.indexOf("-") >= 0)) {
            return raw.trim().split("-");
        } else if ((raw.indexOf("/") >= 0)) {
            return raw.trim().split("/");
        } else {
            return new String[0];
        }
    }

    /**
     * The arrays must have the same number of parts. Every part must be non-empty, so "aa::bb"
     * fails on its empty middle part, and parts are compared ignoring case. Because the lengths
     * are already equal, Math.min is simply that length.
     */
    public static boolean equalsMac(String[] left, String[] right) {
        if (null == left || null == right || left.length != right.length) {
            return false;
        }
        int length = Math.min(left.length, right.length);
        for (int i = 0; i < length; i++) {
            String l = left[i];
            String r = right[i];
            if (TextUtils.isEmpty(l) || TextUtils.isEmpty(r)) {
                return false;
            }
            if (!l.equalsIgnoreCase(r)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when both times are null or empty. One empty value alone is not enough.
     */
    public static boolean isNoneGroup(String startTime, String endTime) {
        return TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime);
    }

    /**
     * 圈地考勤迟到
     */
    public static boolean isLate(ClockBasicBean.PunchInformation info) {
        // Late means a check-in punch whose shift time, parsed with seconds, is at or before now.
        // The comparison is inclusive at the exact shift instant.
        String shiftTime = info.shiftTime;
        long shiftTimeMillis = FormHelper.parse("yyyy/MM/dd HH:mm:ss", shiftTime);
        return ClockHelper.attendanceCheckIn(info) && shiftTimeMillis <= TimeSyncUtil.currentTimeMillis();
    }


    /**
     * 判断是否为上班打卡
     *
     * @return true如果是上班打卡
     */
    public static boolean attendanceCheckIn(ClockBasicBean.PunchInformation info) {
        // TextUtils.equals is null-safe, so a null punchType gives false rather than throwing.
        return TextUtils.equals(info.punchType, "1");
    }

    /**
     * 判断是否为下班打卡
     *
     * @return true如果是下班打卡
     */
    public static boolean attendanceCheckOut(ClockBasicBean.PunchInformation info) {
        return TextUtils.equals(info.punchType, "2");
    }

    /**
     * The result is in milliseconds: now minus the shift time, floored at 0. For example, a shift
     * at 09:00 with now at 09:05 gives 300000. Any punch type other than "1" gives 0.
     */
    public static long lateMin(ClockBasicBean.PunchInformation info) {
        if (!TextUtils.equals(info.punchType, "1")) {
            return 0;
        }

        String shiftTime = info.shiftTime;
        long shiftTimeMillis = FormHelper.parse("yyyy/MM/dd HH:mm", shiftTime);
        return Math.max(0, TimeSyncUtil.currentTimeMillis() - shiftTimeMillis);
    }

    /**
     * Unlike lateMin, this does not check punchType. The threshold is the shift time plus
     * minutesLateAbsenteeism minutes. For example, with a 09:00 shift and 30 minutes, the punch is
     * absent only strictly after 09:30.
     */
    public static boolean isAbsent(ClockBasicBean.PunchInformation info) {
        String shiftTime = info.shiftTime;
        long shiftTimeMillis = FormHelper.parse("yyyy/MM/dd HH:mm", shiftTime);
        long absentTime = shiftTimeMillis + info.minutesLateAbsenteeism * 60 * 1000;

        return absentTime < TimeSyncUtil.currentTimeMillis();
    }

    /**
     * 外勤考勤（圈地考勤外打卡）
     *
     * @param clockInfo 打卡点信息
     * @return true：圈地考勤以外打卡；false：圈地考勤以内打卡
     */
    public static boolean isFieldRecordClock(ClockBasicBean.PunchInformation clockInfo) {
        final ClockBasicBean.CheckedLocation location = clockInfo.checkedLocation;
        Place place = null;
        // The first LocationBean argument is parsed from xloc and the second from yloc. Any throw,
        // from a null location or unparseable coordinates, is swallowed and leaves place null, so
        // the result then rests on the Wi-Fi match alone.
        try {
            double locationX = Double.parseDouble(location.yloc);
            double locationY = Double.parseDouble(location.xloc);
            place = ClockHelper.matchPlace(
                    new LocationBean(locationY, locationX, location.locName),
                    clockInfo.attendanceGroup, clockInfo.allowClockInScope);
        } catch (Throwable ignore) {
        }
        // The recorded macName and mac are matched, not the phone's current network. A null
        // location gives no Wi-Fi match.
        Wifi wifi = null == location ? null
                : ClockHelper.matchWifi(location.macName, location.mac, clockInfo.attendanceGroup);
        return isFieldClock(place, wifi);
    }

    /**
     * Live variant: it matches the given current location and the phone's currently connected
     * Wi-Fi against the punch's group.
     */
    public static boolean isFieldClock(Context context, ClockBasicBean.PunchInformation clockInfo, LocationBean currentClockLocation) {
        final Place place = ClockHelper.matchPlace(currentClockLocation, clockInfo.attendanceGroup, clockInfo.allowClockInScope);
        final Wifi wifi = ClockHelper.matchWifi(context, clockInfo.attendanceGroup);
        return isFieldClock(place, wifi);
    }

    // 判断打卡类型，是否"外勤打卡"
    public static boolean isFieldClock(Place place, Wifi wifi) {
        return place == null && wifi == null;
    }

    /**
     * Only the exact string "1" allows field clocking, and a null value gives false.
     */
    public static boolean allowFieldClock(PunchInformation info) {
        return TextUtils.equals(info.isFieldAllowed, "1");
    }

    public static String getAddress(CheckedLocation location) {
        if (null == location) {
            return "";
        }

        return location.locName;
    }

    public static String getWifiName(CheckedLocation location) {
        if (null == location) {
            return "";
        }

        // Falls back to the raw MAC when no network name was recorded.
        return TextUtils.isEmpty(location.macName) ? location.mac : location.macName;
    }

    /**
     * Only the calendar day counts; both times are reduced to fixed-width "yyyy-MM-dd" strings,
     * whose string order is date order. True when serverTime's day is earlier than shiftTime's
     * day.
     */
    public static boolean isAfterDay(long serverTime, long shiftTime) {
        String day = FormHelper.format("yyyy-MM-dd", serverTime);
        String shiftDay = FormHelper.format("yyyy-MM-dd", shiftTime);

        return day.compareTo(shiftDay) < 0;
    }

    /**
     * Mirror of isAfterDay: true when serverTime's day is later than shiftTime's day. The same day
     * gives false in both methods.
     */
    public static boolean isBeforeDay(long serverTime, long shiftTime) {
        String day = FormHelper.format("yyyy-MM-dd", serverTime);
        String shiftDay = FormHelper.format("yyyy-MM-dd", shiftTime);

        return day.compareTo(shiftDay) > 0;
    }

    public static Map<String, String> buildClockParams(Context context, boolean isFresh, LocationBean locationBean, PunchInformation clockInfo) {
        // Overload for a punch with no attachments and no remark.
        return buildClockParams(context, isFresh, locationBean, clockInfo, null, null);
    }

    public static Map<String, String> buildClockParams(Context context,
                                                       boolean freshLocation,
                                                       LocationBean locationBean,
                                                       ClockBasicBean.PunchInformation clockInfo,
                                                       List<PictureUrlPath> pictureUrlPaths,
                                                       String fieldRecordRemark) {

        // locationBean and clockInfo are dereferenced without null checks, so both are required.
        // Latitude goes into acLocationX and longitude into acLocationY.
        Map<String, String> params = new HashMap<>();
        params.put("acLocationX", String.valueOf(locationBean.latitude));
        params.put("acLocationY", String.valueOf(locationBean.longitude));
        params.put("xyLocName", String.valueOf(locationBean.addr));
        params.put("endTimeOfAllowedPunch", clockInfo.endTimeOfAllowedPunch);

        // 外勤备注
        if (pictureUrlPaths != null && !pictureUrlPaths.isEmpty()) {
            // Pictures are sent as one Gson JSON array, and only when the list is non-empty. The
            // note is added only when the remark is non-empty.
            params.put("attachmentInfo", new Gson().toJson(pictureUrlPaths));
        }
        if (!TextUtils.isEmpty(fieldRecordRemark)) {
            params.put("note", fieldRecordRemark);
        }
        // The wifi value is the configured MAC from the group. acMmac is the BSSID as the phone
        // reports it, which may differ in case or separator because equalsMac ignores both.
        final Wifi wifi = matchWifi(context, clockInfo.attendanceGroup);
        if (wifi != null) {
            params.put("wifi", wifi.mac);

            // 当前手机连接的 wifi MAC 地址
            String bssid = WifiUtil.getBSSID(context);
            if (!TextUtils.isEmpty(bssid)) {
                params.put("acMmac", bssid);
            }

            // 当前手机连接的 wifi 名称
            String ssid = WifiUtil.getSSID(context);
            if (!TextUtils.isEmpty(ssid)) {
                params.put("wifiName", ssid);
            }
        }
        // The place is matched from the same location that was sent in acLocationX and
        // acLocationY.
        final Place place = ClockHelper.matchPlace(locationBean, clockInfo.attendanceGroup, clockInfo.allowClockInScope);
        final boolean isFieldClock = ClockHelper.isFieldClock(place, wifi);
        // "1" whenever Wi-Fi matched, whether or not a place also matched.
        params.put("isMacOrLoc", wifi != null ? "1" : "0");
        params.put("allowClockInScope", String.valueOf(clockInfo.allowClockInScope));
        params.put("earlyLeaveMin", String.valueOf(clockInfo.earlyLeaveMin));
        params.put("startTimeOfAllowedPunch", clockInfo.startTimeOfAllowedPunch);
        params.put("minutesLateAbsenteeism", String.valueOf(clockInfo.minutesLateAbsenteeism));
        // This gives "" when the group or rules are missing, but passes through whatever
        // attendanceTime the rules hold.
        String attendanceTime = getAttendanceTime(clockInfo);
        String shiftTime = clockInfo.shiftTime;
        long shiftTimeMillis = FormHelper.parse("yyyy/MM/dd HH:mm:ss", shiftTime);
        params.put("attendanceTime", attendanceTime);

        long nowTimeMillis = TimeSyncUtil.currentTimeMillis();

        // The day order is checked before-then-after: "2" when today's date is earlier than the
        // shift date, "1" when it is later, and "0" on the same day.
        if (ClockHelper.isAfterDay(nowTimeMillis, shiftTimeMillis)) {
            params.put("crossDateType", "2");
        } else if (ClockHelper.isBeforeDay(nowTimeMillis, shiftTimeMillis)) {
            params.put("crossDateType", "1");
        } else {
            params.put("crossDateType", "0");
        }
        params.put("flowRecordId", clockInfo.flowRecordId);
        params.put("isfieldwork", isFieldClock ? "1" : "0");
        // "2" when the location was freshly obtained, otherwise "1".
        params.put("isrefresh", freshLocation ? "2" : "1");
        params.put("typeAttendance", clockInfo.attendanceType);
        params.put("typeOnOff", clockInfo.punchType);
        return params;
    }

    /**
     * Each link is null-checked in turn, so missing data yields "" instead of throwing.
     */
    private static String getAttendanceTime(PunchInformation clockInfo) {
        if (null == clockInfo) {
            return "";
        }

        if (null == clockInfo.attendanceGroup) {
            return "";
        }

        if (null == clockInfo.attendanceGroup.attendanceRules) {
            return "";
        }

        return clockInfo.attendanceGroup.attendanceRules.attendanceTime;
    }
}
