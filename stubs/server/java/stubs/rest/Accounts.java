// Stand-in for the app's REST back end (test code, not part of the app): accounts and people.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): accounts and people.
 * Users are the "user" records of the start data (account, password, mobile, email, userTypeCode
 * "2" staff / "1" public user, and the legal persons of a trade union with their unified code).
 * Sign-in checks the password, or an SMS code this stand-in issued to the mobile; the token it
 * returns is what the other routes require. Profile changes are written to the user record, so
 * getOperaterApp reads them back.
 */
final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    // ---------------------------------------------------------------- sign-in

    static JsonElement login(Call call) throws Fail {
        JsonObject user;
        if ("1".equals(call.p("loginType"))) {
            String mobile = call.p("mobile");
            user = call.store().findBy("user", "mobile", mobile);
            checkCode(call, mobile, call.p("checkCode"));
            if (user == null) {
                // a phone with no account yet: the app reads userId -1 and goes on to registration
                JsonObject unknown = new JsonObject();
                unknown.addProperty("userId", "-1");
                unknown.addProperty("mobile", mobile);
                return unknown;
            }
        } else {
            String name = call.p("userName", "account");
            user = byName(call, name);
            if (user == null || !String.valueOf(call.p("password")).equals(Store.text(user, "password"))) {
                throw new Fail("用户名或密码错误");
            }
        }
        if (isLegal(user)) throw new Fail("用户名或密码错误");
        return session(call, user, "authToken");
    }

    static JsonObject byName(Call call, String name) {
        if (name == null) return null;
        for (String field : new String[]{"account", "mobile", "email", "idcardCode"}) {
            JsonObject u = call.store().findBy("user", field, name);
            if (u != null) return u;
        }
        return null;
    }

    static boolean isLegal(JsonObject user) {
        return user.has("labourUnionUnifiedCode") && "3".equals(Store.text(user, "userTypeCode"));
    }

    /** A new token for the user, under authToken (or lawAuthToken for a legal person). */
    static JsonObject session(Call call, JsonObject user, String tokenName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        call.server().tokens.put(token, Store.text(user, "userId"));
        JsonObject out = new JsonObject();
        out.addProperty(tokenName, token);
        out.addProperty("userId", Store.text(user, "userId"));
        call.message = "登录成功";
        return out;
    }

    /** The code sent to a mobile or e-mail is good for one use. */
    static void checkCode(Call call, String target, String code) throws Fail {
        String issued = target == null ? null : call.server().codes.get(target);
        if (issued == null || !issued.equals(code)) throw new Fail("验证码错误");
        call.server().codes.remove(target);
    }

    static JsonElement sendSmsCode(Call call) throws Fail {
        String mobile = call.p("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        issue(call, mobile);
        call.message = "验证码已发送";
        return new JsonPrimitive(true);
    }

    static JsonElement sendEmailCode(Call call) throws Fail {
        String email = call.p("email");
        if (email == null || !email.contains("@")) throw new Fail("邮箱格式不正确");
        issue(call, email);
        call.message = "验证码已发送至邮箱";
        return new JsonPrimitive(true);
    }

    static void issue(Call call, String target) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.server().codes.put(target, code);
        JsonObject sent = new JsonObject();
        sent.addProperty("target", target);
        sent.addProperty("code", code);
        sent.addProperty("createTime", RestStandIn.now());
        call.store().add("sentCode", sent);
    }

    static JsonElement logout(Call call) {
        String token = call.req.first("authToken");
        if (token == null) token = call.req.header("authToken");
        if (token != null) call.server().tokens.remove(token);
        call.message = "退出成功";
        return new JsonPrimitive(true);
    }

    static JsonObject me(Call call) throws Fail {
        if (call.user == null) throw new Fail("authToken无效");
        return call.user;
    }

    /** The caller's profile as sent out: the user record without its password. */
    static JsonObject profile(Call call) throws Fail {
        JsonObject u = me(call).deepCopy();
        u.remove("password");
        return u;
    }

    /** The privileges of the certification levels ("1" held, "0" not): those up to the caller's certificationLevel. */
    static JsonElement certPrivilege(Call call) throws Fail {
        String level = Store.text(me(call), "certificationLevel");
        int held = level == null || !level.matches("\\d") ? 0 : Integer.parseInt(level);
        JsonObject out = new JsonObject();
        String[] privileges = {"certifElementary", "certifIntermediate", "certifSenior"};
        for (int i = 0; i < privileges.length; i++) out.addProperty(privileges[i], held > i ? "1" : "0");
        return out;
    }

    /** The caller joins the union of the scanned code; the reply's message is the tip the app shows. */
    static JsonElement joinUnion(Call call) throws Fail {
        String unionId = call.p("labourUnionId");
        if (call.store().findBy("labourUnion", "labourUnionId", unionId) == null) throw new Fail("工会不存在");
        for (JsonObject m : call.store().where("labourUnionMember", "labourUnionId", unionId)) {
            if (String.valueOf(call.userId()).equals(Store.text(m, "creater"))) throw new Fail("您已加入该工会");
        }
        JsonObject member = new JsonObject();
        member.addProperty("labourUnionId", unionId);
        member.addProperty("creater", call.userId());
        member.addProperty("createTime", RestStandIn.now());
        call.store().add("labourUnionMember", member);
        call.message = "加入工会成功";
        return new JsonPrimitive(true);
    }

    static JsonElement operator(Call call) throws Fail {
        return profile(call);
    }

    static JsonElement newToken(Call call) throws Fail {
        return session(call, me(call), "authToken");
    }

    /** Completes a public user's profile after a third-party sign-in and signs them in. */
    static JsonElement reLogin(Call call) throws Fail {
        String mobile = call.p("mobile");
        JsonObject user = call.store().findBy("user", "mobile", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", call.store().nextId());
            user.addProperty("userTypeCode", "1");
            user.addProperty("userTypeName", "普通用户");
            call.store().add("user", user);
        }
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) user.add(e.getKey(), e.getValue());
        if (!user.has("account")) user.addProperty("account", mobile);
        return session(call, user, "authToken");
    }

    static JsonElement needUpdatePassword(Call call) throws Fail {
        JsonObject out = new JsonObject();
        out.addProperty("needUpdPwd", "1".equals(Store.text(me(call), "noPwd")));
        return out;
    }

    // ---------------------------------------------------------------- password and profile

    static JsonElement lostPwdFirst(Call call) throws Fail {
        JsonObject user = byName(call, call.p("userName"));
        if (user == null) throw new Fail("用户不存在");
        JsonObject out = new JsonObject();
        out.addProperty("userId", Store.text(user, "userId"));
        out.addProperty("mobile", Store.text(user, "mobile"));
        out.addProperty("email", Store.text(user, "email"));
        return out;
    }

    static JsonElement lostPwdPhoneSubmit(Call call) throws Fail {
        JsonObject user = call.store().findBy("user", "userId", call.p("userId"));
        if (user == null) user = call.store().findBy("user", "mobile", call.p("mobile"));
        if (user == null) throw new Fail("用户不存在");
        checkCode(call, call.p("mobile"), call.p("checkCode"));
        user.addProperty("password", call.p("password"));
        call.message = "密码已重置";
        return new JsonPrimitive(true);
    }

    static JsonElement lostPwdSendEmail(Call call) throws Fail {
        JsonObject user = call.store().findBy("user", "userId", call.p("userId"));
        if (user == null || !String.valueOf(call.p("email")).equals(Store.text(user, "email"))) {
            throw new Fail("邮箱与账号不匹配");
        }
        issue(call, call.p("email"));
        call.message = "重置邮件已发送";
        return new JsonPrimitive(true);
    }

    /** A manual appeal: the new phone's SMS code is checked, the appeal and its ID photos kept. */
    static JsonElement lostPwdPersonSubmit(Call call) throws Fail {
        if (call.store().findBy("user", "userId", call.p("userId")) == null) throw new Fail("账号不存在");
        checkCode(call, call.p("newMobile"), call.p("checkCode"));
        if (call.req.files.size() < 2) throw new Fail("请上传证件照片");
        JsonObject appeal = new JsonObject();
        for (String k : new String[]{"userId", "reason", "newMobile", "fullName", "idcardType", "idcardCode"}) {
            appeal.addProperty(k, call.p(k));
        }
        appeal.addProperty("photos", call.req.files.size());
        appeal.addProperty("createTime", RestStandIn.now());
        call.store().add("appeal", appeal);
        call.message = "申诉已提交";
        return new JsonPrimitive(true);
    }

    static JsonElement changePassword(Call call) throws Fail {
        JsonObject user = me(call);
        if (!String.valueOf(call.p("oldPassword")).equals(Store.text(user, "password"))) throw new Fail("原密码错误");
        user.addProperty("password", call.p("newPassword"));
        user.addProperty("noPwd", "0");
        call.message = "密码修改成功";
        return new JsonPrimitive(true);
    }

    static JsonElement setPassword(Call call) throws Fail {
        me(call).addProperty("password", call.p("password"));
        me(call).addProperty("noPwd", "0");
        call.message = "密码设置成功";
        return new JsonPrimitive(true);
    }

    static JsonElement changePhoto(Call call) throws Fail {
        JsonObject user = me(call);
        List<JsonObject> saved = call.server().upload(call, "photo");
        if (saved.isEmpty()) throw new Fail("请选择照片");
        user.addProperty("photoAddress", Store.text(saved.get(0), "url"));
        call.message = "头像修改成功";
        return new JsonPrimitive(true);
    }

    static JsonElement changeEmail(Call call) throws Fail {
        checkCode(call, call.p("email"), call.p("checkCode"));
        me(call).addProperty("email", call.p("email"));
        call.message = "邮箱修改成功";
        return new JsonPrimitive(true);
    }

    static JsonElement changeMobile(Call call) throws Fail {
        String mobile = call.p("mobile");
        checkCode(call, mobile, call.p("checkCode"));
        JsonObject other = call.store().findBy("user", "mobile", mobile);
        if (other != null && other != me(call)) throw new Fail("该手机号已被使用");
        me(call).addProperty("mobile", mobile);
        call.message = "手机号修改成功";
        return new JsonPrimitive(true);
    }

    static JsonElement changeOrg(Call call) throws Fail {
        JsonObject user = me(call);
        JsonObject org = call.store().findBy("org", "id", call.p("orgId"));
        if (org == null) throw new Fail("组织不存在");
        user.addProperty("currentOrgId", Store.text(org, "id"));
        user.addProperty("currentOrgName", Store.text(org, "organizationName"));
        user.addProperty("currentOrgType", call.p("orgType"));
        call.message = "切换成功";
        return new JsonPrimitive(true);
    }

    /** The fields sent replace the profile's, except the ones that need their own checks. */
    static JsonElement changeUserInfo(Call call) throws Fail {
        JsonObject user = me(call);
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) {
            String k = e.getKey();
            if (k.equals("userId") || k.equals("password") || k.equals("mobile") || k.equals("userTypeCode")) continue;
            user.add(k, e.getValue());
        }
        // the place of residence the profile shows (juzhudi): the names of the area codes sent
        if (call.p("nowProvince") != null) {
            StringBuilder place = new StringBuilder();
            for (String level : new String[]{"nowProvince", "nowCity", "nowArea", "nowStreet"}) {
                JsonObject area = call.p(level) == null ? null : call.store().findBy("area", "adminAreaCode", call.p(level));
                if (area != null) place.append(Store.text(area, "adminAreaName"));
            }
            user.addProperty("juzhudi", place.toString());
        }
        // the household registration (huji) the profile's area picker sends: its names, the district's code
        if (call.p("area") != null) {
            StringBuilder place = new StringBuilder();
            for (String level : new String[]{"province", "city", "area"}) {
                JsonObject area = call.store().findBy("area", "adminAreaCode", call.p(level));
                if (area != null) place.append(Store.text(area, "adminAreaName"));
            }
            user.addProperty("huji", place.toString());
            user.addProperty("hujiCode", call.p("area"));
        }
        call.message = "修改成功";
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- legal person of a union

    static JsonObject legalByCode(Call call) throws Fail {
        JsonObject user = call.store().findBy("user", "labourUnionUnifiedCode", call.p("labourUnionUnifiedCode"));
        if (user == null) throw new Fail("统一社会信用代码不存在");
        return user;
    }

    /** The union whose legal person is signed in: the user of the lawAuthToken, not of the authToken. */
    static JsonObject legal(Call call) throws Fail {
        String token = call.req.first("lawAuthToken");
        if (token == null) token = call.req.header("lawAuthToken");
        String userId = token == null ? null : call.server().tokens.get(token);
        JsonObject user = userId == null ? null : call.store().findBy("user", "userId", userId);
        if (user == null) throw new Fail("lawAuthToken无效");
        return user;
    }

    static JsonElement loginLegalPersonByPwd(Call call) throws Fail {
        JsonObject user = legalByCode(call);
        if (!String.valueOf(call.p("password")).equals(Store.text(user, "password"))) throw new Fail("密码错误");
        return session(call, user, "lawAuthToken");
    }

    static JsonElement loginLegalPersonByTel(Call call) throws Fail {
        JsonObject user = legalByCode(call);
        if (!String.valueOf(call.p("mobile")).equals(Store.text(user, "mobile"))) throw new Fail("手机号与工会负责人不符");
        checkCode(call, call.p("mobile"), call.p("checkCode"));
        return session(call, user, "lawAuthToken");
    }

    static JsonElement geLegalPersonMobile(Call call) throws Fail {
        JsonObject out = new JsonObject();
        out.addProperty("mobile", Store.text(legalByCode(call), "mobile"));
        return out;
    }

    static JsonElement labourUnionLogout(Call call) {
        String token = call.req.first("lawAuthToken");
        if (token == null) token = call.req.header("lawAuthToken");
        if (token != null) call.server().tokens.remove(token);
        call.message = "退出成功";
        return new JsonPrimitive(true);
    }

    static JsonElement changeLabourUnionPasswordByOldPassword(Call call) throws Fail {
        JsonObject user = legal(call);
        if (!String.valueOf(call.p("oldPassword", "oldPwd")).equals(Store.text(user, "password"))) throw new Fail("原密码错误");
        user.addProperty("password", call.p("newPassword", "newPwd", "password"));
        call.message = "密码修改成功";
        return new JsonPrimitive(call.message);
    }

    static JsonElement modifyLegapPersonPwd(Call call) throws Fail {
        JsonObject user = call.p("labourUnionUnifiedCode") != null ? legalByCode(call) : legal(call);
        if (call.p("checkCode") != null) checkCode(call, Store.text(user, "mobile"), call.p("checkCode"));
        user.addProperty("password", call.p("newPassword", "newPwd", "password"));
        call.message = "密码修改成功";
        return new JsonPrimitive(call.message);
    }

    static JsonElement getLoginLegalPersonUserInfo(Call call) throws Fail {
        // the union signed in (lawAuthToken), also when a staff member's authToken is sent with it
        boolean union = call.req.first("lawAuthToken") != null || call.req.header("lawAuthToken") != null;
        JsonObject u = union ? legal(call).deepCopy() : profile(call);
        u.remove("password");
        u.addProperty("id", Store.text(u, "userId"));
        return u;
    }

    /** A union by its id (the user record of its legal person). */
    static JsonElement labourUnionById(Call call) throws Fail {
        JsonObject u = call.store().findBy("user", "userId", call.p("labourUnionId"));
        if (u == null) throw new Fail("工会不存在");
        u = u.deepCopy();
        u.remove("password");
        u.addProperty("id", Store.text(u, "userId"));
        return u;
    }

    // ---------------------------------------------------------------- menus, dictionaries, areas

    /** The menus of a system ("1" inside, "2" outside), as the tree the app stores. */
    static JsonElement menus(Call call) {
        return menuTree(call, call.p("systemName"), false);
    }

    static JsonElement guestMenus(Call call) {
        return menuTree(call, "2", true);
    }

    static JsonArray menuTree(Call call, String system, boolean guestOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : call.store().all("menu")) {
            String systems = Store.text(m, "systemName");
            if (systems != null && system != null && !("," + systems + ",").contains("," + system + ",")) continue;
            if (guestOnly && !"1".equals(Store.text(m, "guest"))) continue;
            JsonObject row = m.deepCopy();
            // a menu shared by both systems goes out once under each, with ids apart
            String suffix = systems != null && systems.contains(",") ? "-" + system : "";
            row.addProperty("id", Store.text(m, "id") + suffix);
            if (m.has("parentId") && !"0".equals(Store.text(m, "parentId"))) {
                row.addProperty("parentId", Store.text(m, "parentId") + suffix);
            } else {
                row.addProperty("parentId", "0");
            }
            row.addProperty("systemName", system);
            if (!row.has("display")) row.addProperty("display", "1");
            if (!row.has("sort")) row.addProperty("sort", "2");
            if (!row.has("ifMenu")) row.addProperty("ifMenu", "1");
            row.add("children", new JsonArray());
            rows.add(row);
        }
        JsonArray roots = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject parent = null;
            for (JsonObject p : rows) {
                if (Store.text(p, "id").equals(Store.text(row, "parentId"))) parent = p;
            }
            if (parent == null) {
                roots.add(row);
            } else {
                row.addProperty("parentMenuName", Store.text(parent, "menuName"));
                parent.getAsJsonArray("children").add(row);
            }
        }
        return roots;
    }

    /** One map of code → label for each dictionary named (comma-separated). */
    static JsonElement dicts(Call call) {
        JsonObject out = new JsonObject();
        String names = call.p("dictTypeName");
        if (names == null) return out;
        for (String name : names.split(",")) {
            JsonObject dict = call.store().findBy("dict", "dictTypeName", name.trim());
            out.add(name.trim(), dict == null ? new JsonObject() : dict.getAsJsonObject("items"));
        }
        return out;
    }

    static JsonElement areas(Call call) {
        String parent = call.p("parentId", "adminAreaCode", "parentCode");
        JsonArray out = new JsonArray();
        for (JsonObject a : call.store().all("area")) {
            String p = Store.text(a, "parentId");
            if (parent == null ? p == null || "0".equals(p) : parent.equals(p)) out.add(a);
        }
        return out;
    }

    static JsonElement leaveUserInfo(Call call) throws Fail {
        JsonObject user = profile(call);
        user.addProperty("id", Store.text(user, "userId"));
        user.addProperty("userName", Store.text(user, "account"));
        JsonArray leaders = new JsonArray();
        JsonObject leader = call.store().findBy("user", "userId", Store.text(user, "leaderId"));
        if (leader != null) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", Store.text(leader, "userId"));
            l.addProperty("fullName", Store.text(leader, "fullName"));
            l.addProperty("oaId", Store.text(leader, "currentOrgId"));
            l.addProperty("oaName", Store.text(leader, "currentOrgName"));
            leaders.add(l);
        }
        user.add("leaderOaIds", leaders);
        JsonObject oa = new JsonObject();
        oa.addProperty("id", Store.text(user, "userId"));
        oa.addProperty("userId", Store.text(user, "userId"));
        oa.addProperty("oaOrganizationId", Store.text(user, "currentOrgId"));
        oa.addProperty("departmentName", Store.text(user, "currentOrgName"));
        oa.addProperty("bigDepartmenId", Store.text(user, "currentBigOrgId"));
        oa.addProperty("bigDepartmentName", Store.text(user, "currentBigOrgName"));
        oa.addProperty("phone", Store.text(user, "mobile"));
        oa.addProperty("startWorkTime", Store.text(user, "workStartTime"));
        oa.addProperty("useStatus", "1");
        user.add("userOa", oa);
        return user;
    }

    // ---------------------------------------------------------------- organisation and contacts

    /** The organisation tree, roots first, each node with its children and user counts. */
    static JsonElement orgTree(Call call) {
        String name = call.p("organizationName");
        List<JsonObject> orgs = call.store().all("org");
        JsonArray roots = new JsonArray();
        for (JsonObject o : orgs) {
            if (name != null && !name.isEmpty()) {
                if (String.valueOf(Store.text(o, "organizationName")).contains(name)) roots.add(node(call, o, orgs, 0));
            } else if ("0".equals(Store.text(o, "parentId"))) {
                roots.add(node(call, o, orgs, 0));
            }
        }
        return roots;
    }

    static JsonObject node(Call call, JsonObject org, List<JsonObject> orgs, int level) {
        JsonObject n = org.deepCopy();
        JsonArray children = new JsonArray();
        int users = call.store().where("user", "currentOrgId", Store.text(org, "id")).size();
        int all = users;
        for (JsonObject o : orgs) {
            if (Store.text(org, "id").equals(Store.text(o, "parentId"))) {
                JsonObject child = node(call, o, orgs, level + 1);
                all += child.get("allUserNumber").getAsInt();
                children.add(child);
            }
        }
        n.add("children", children);
        n.addProperty("childNum", children.size());
        n.addProperty("userNumber", users);
        n.addProperty("allUserNumber", all);
        n.addProperty("level", level);
        return n;
    }

    /** The users of the organisations named, as a page of rows. */
    static JsonElement orgUsers(Call call) {
        String ids = call.p("orgIds", "orgId", "organizationIds");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store().all("user")) {
            String org = Store.text(u, "currentOrgId");
            if (org == null || ids != null && !("," + ids + ",").contains("," + org + ",")) continue;
            rows.add(person(u));
        }
        return call.server().listOf(call, rows);
    }

    static JsonObject person(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.addProperty("id", Store.text(u, "userId"));
        // the user's type under the name the user-by-id answer gives it (2: staff)
        p.add("userType", u.get("userTypeCode"));
        p.addProperty("oaOrganizationId", Store.text(u, "currentOrgId"));
        p.addProperty("departmentName", Store.text(u, "currentOrgName"));
        p.addProperty("bigDepartmenId", Store.text(u, "currentBigOrgId"));
        p.addProperty("bigDepartmentName", Store.text(u, "currentBigOrgName"));
        JsonObject oa = new JsonObject();
        oa.add("oaOrganizationId", p.get("oaOrganizationId"));
        oa.add("departmentName", p.get("departmentName"));
        oa.add("bigDepartmenId", p.get("bigDepartmenId"));
        oa.add("bigDepartmentName", p.get("bigDepartmentName"));
        p.add("userOa", oa);
        JsonObject basic = new JsonObject();
        basic.add("id", p.get("id"));
        basic.add("job", u.get("job"));
        basic.add("address", u.get("address"));
        p.add("userBasic", basic);
        // the member's union standing (model worker, member tags), as the member detail reads it
        JsonObject business = new JsonObject();
        business.add("modelWorkerType", u.get("modelWorkerType"));
        p.add("userBusiness", business);
        return p;
    }

    /**
     * People, without their passwords: those named by userId, or those whose name holds the text
     * searched, of the organisation asked for (orgId / oaOrganizationId) when one is.
     */
    static JsonElement people(Call call) {
        String userId = call.p("userId", "id");
        String text = call.p(RestStandIn.KEYWORDS);
        String org = call.p("orgId", "oaOrganizationId", "organizationId");
        // a union's member file: the users who joined it
        String union = call.p("labourUnionId");
        JsonArray out = new JsonArray();
        for (JsonObject u : call.store().all("user")) {
            if (userId != null && !userId.equals(Store.text(u, "userId"))) continue;
            if (union != null && call.store().where("labourUnionMember", "labourUnionId", union).stream()
                    .noneMatch(m -> String.valueOf(Store.text(u, "userId")).equals(Store.text(m, "creater")))) continue;
            if (text != null && !String.valueOf(Store.text(u, "fullName")).contains(text)) continue;
            if (org != null && !org.equals(Store.text(u, "currentOrgId")) && !org.equals(Store.text(u, "currentBigOrgId"))) continue;
            // a list of the OA's people holds staff only (a union's member file all its members)
            if (userId == null && union == null && !"2".equals(Store.text(u, "userTypeCode"))) continue;
            out.add(person(u));
        }
        return out;
    }

    static JsonElement personById(Call call) throws Fail {
        JsonObject u = call.store().findBy("user", "userId", call.p("id", "userId"));
        if (u == null) throw new Fail("用户不存在");
        return person(u);
    }

    /** The caller's personal groups, each with the number of people in it (peopleNum). */
    static JsonElement selfGroups(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject g : call.store().all("selfGroup")) {
            if (call.userId() != null && g.has("creater") && !call.userId().equals(Store.text(g, "creater"))) continue;
            JsonObject group = g.deepCopy();
            int people = 0;
            for (String id : String.valueOf(Store.text(g, "userIds")).split(",")) {
                if (!id.trim().isEmpty() && !id.equals("null")) people++;
            }
            group.addProperty("peopleNum", people);
            out.add(group);
        }
        return out;
    }

    static JsonElement groupUsers(Call call) throws Fail {
        JsonObject group = call.store().find("selfGroup", call.p("id", "groupId"));
        if (group == null) throw new Fail("分组不存在");
        JsonObject out = group.deepCopy();
        JsonArray users = new JsonArray();
        for (String id : String.valueOf(Store.text(group, "userIds")).split(",")) {
            JsonObject u = call.store().findBy("user", "userId", id.trim());
            if (u != null) users.add(person(u));
        }
        out.add("users", users);
        out.add("userList", users);
        out.add("rows", users);
        return out;
    }

    static JsonElement addGroupUsers(Call call) throws Fail {
        for (String groupId : String.valueOf(call.p("groupIds", "groupId")).split(",")) {
            JsonObject group = call.store().find("selfGroup", groupId.trim());
            if (group == null) throw new Fail("分组不存在");
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(Store.text(group, "userIds")).split(",")) if (!id.isEmpty() && !id.equals("null")) ids.add(id);
            for (String id : String.valueOf(call.p("userIds")).split(",")) if (!ids.contains(id)) ids.add(id);
            group.addProperty("userIds", String.join(",", ids));
        }
        call.message = "添加成功";
        return new JsonPrimitive(call.message);
    }

    static JsonElement removeGroupUsers(Call call) throws Fail {
        JsonObject group = call.store().find("selfGroup", call.p("groupId"));
        if (group == null) throw new Fail("分组不存在");
        List<String> ids = new ArrayList<>();
        String removed = "," + call.p("userIds") + ",";
        for (String id : String.valueOf(Store.text(group, "userIds")).split(",")) {
            if (!removed.contains("," + id + ",")) ids.add(id);
        }
        group.addProperty("userIds", String.join(",", ids));
        call.message = "移除成功";
        return new JsonPrimitive(call.message);
    }

    /**
     * People whose name holds the text, and the caller's groups whose name or members' names hold
     * it, under gropList as the app reads them, each with the members found (includeUser).
     */
    static JsonElement searchUsers(Call call) {
        String text = call.p(RestStandIn.KEYWORDS);
        JsonArray users = new JsonArray();
        for (JsonObject u : call.store().all("user")) {
            if (text == null || String.valueOf(Store.text(u, "fullName")).contains(text)) users.add(person(u));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : selfGroups(call).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            List<String> found = new ArrayList<>();
            for (String id : String.valueOf(Store.text(g, "userIds")).split(",")) {
                JsonObject u = call.store().findBy("user", "userId", id.trim());
                if (u != null && (text == null || String.valueOf(Store.text(u, "fullName")).contains(text))) found.add(Store.text(u, "fullName"));
            }
            if (text != null && found.isEmpty() && !String.valueOf(Store.text(g, "groupName")).contains(text)) continue;
            g.addProperty("includeUser", String.join("、", found));
            groups.add(g);
        }
        JsonObject out = new JsonObject();
        out.add("users", users);
        out.add("userList", users);
        out.add("gropList", groups);
        return out;
    }

    // ---------------------------------------------------------------- devices, memo, signature

    static JsonElement checkDevice(Call call) {
        JsonObject device = call.store().findBy("device", "deviceId", call.p("deviceId"));
        return device == null ? new JsonObject() : device;
    }

    /** The name the user gives a device, found by its deviceId. */
    static JsonElement updateDevice(Call call) throws Fail {
        JsonObject device = call.store().findBy("device", "deviceId", call.p("deviceId"));
        if (device == null) throw new Fail("设备不存在");
        device.addProperty("customName", call.p("customName"));
        call.message = "修改成功";
        return new JsonPrimitive(call.message);
    }

    /** Drops a device of the caller, found by its deviceId. */
    static JsonElement dropDevice(Call call) throws Fail {
        JsonObject device = call.store().findBy("device", "deviceId", call.p("deviceId"));
        if (device == null || !Store.text(me(call), "userId").equals(Store.text(device, "userId"))) throw new Fail("设备不存在");
        call.store().remove("device", device);
        call.message = "删除成功";
        return new JsonPrimitive(call.message);
    }

    static JsonElement reportDevice(Call call) throws Fail {
        JsonObject device = call.store().findBy("device", "deviceId", call.p("deviceId"));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceId", call.p("deviceId"));
            device.addProperty("creater", me(call).get("userId").getAsString());
            device.addProperty("createTime", RestStandIn.now());
            call.store().add("device", device);
        }
        device.addProperty("deviceName", call.p("deviceName"));
        device.addProperty("model", call.p("model"));
        device.addProperty("userId", Store.text(me(call), "userId"));
        // the app reads the last sign-in of a device as enterTime
        device.addProperty("enterTime", RestStandIn.now());
        return new JsonPrimitive(true);
    }

    static JsonElement memo(Call call) throws Fail {
        JsonObject memo = call.store().findBy("memo", "userId", Store.text(me(call), "userId"));
        if (memo != null) return memo;
        // a user who never wrote one has an empty memo
        JsonObject none = new JsonObject();
        none.addProperty("content", "");
        return none;
    }

    static JsonElement updateMemo(Call call) throws Fail {
        JsonObject memo = call.store().findBy("memo", "userId", Store.text(me(call), "userId"));
        if (memo == null) {
            memo = new JsonObject();
            memo.addProperty("userId", Store.text(me(call), "userId"));
            call.store().list("memo").add(0, memo);
        }
        memo.addProperty("content", call.p("content"));
        return memo;
    }

    /** The signatures made for the link entity (a flow step: user@instance@activity@task), else the user's. */
    static JsonElement signature(Call call) throws Fail {
        String link = call.p("linkEntityId");
        JsonArray data = new JsonArray();
        for (JsonObject s : call.store().where("signature", "userId", Store.text(me(call), "userId"))) {
            if (link == null || link.equals(Store.text(s, "linkEntityId"))) data.add(s);
        }
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        return bean;
    }

    /** Keeps each signature, with its link entity and the time it was made. */
    static JsonElement saveSignature(Call call) throws Fail {
        JsonObject s = new JsonObject();
        for (Map.Entry<String, JsonElement> e : call.req.fields().entrySet()) s.add(e.getKey(), e.getValue());
        s.addProperty("userId", Store.text(me(call), "userId"));
        s.addProperty("createdTime", RestStandIn.now());
        call.store().add("signature", s);
        call.message = "保存成功";
        return new JsonPrimitive(true);
    }
}
