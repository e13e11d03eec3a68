/*
 * Stand-in for the IM server's organisation commands (the real IM server can't be had): the
 * notices 815 (departments and their members) and 816 (all users), built from im-users.json.
 */
package stubs.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Organisation notices in the layout the client's QDResponseNTE_GAO / QDResponseNTE_GOUI read.
 */
class ImOrg {

    /**
     * Notice 815: a full sync (flag 1) of the company and its departments, each with its members.
     */
    static JsonObject entireOrg(ImData data) {
        JsonArray ao = new JsonArray();
        JsonObject company = new JsonObject();
        company.addProperty("s1", ImServer.str(data.company, "id"));
        company.addProperty("s2", "");
        company.addProperty("s3", "");
        company.addProperty("s4", ImServer.str(data.company, "name"));
        company.addProperty("s5", "0");
        company.addProperty("s6", ImServer.str(data.company, "id"));
        company.addProperty("s7", "0");
        company.addProperty("s8", ImServer.str(data.company, "id"));
        company.add("u", new JsonArray());
        ao.add(company);
        int sort = 0;
        for (JsonObject dept : data.depts) {
            JsonObject item = new JsonObject();
            String deptId = ImServer.str(dept, "id");
            item.addProperty("s1", ImServer.str(data.company, "id"));
            item.addProperty("s2", ImServer.str(dept, "parentId"));
            item.addProperty("s3", deptId);
            item.addProperty("s4", ImServer.str(dept, "name"));
            item.addProperty("s5", String.valueOf(sort++));
            item.addProperty("s6", deptId);
            item.addProperty("s7", "0");
            item.addProperty("s8", deptId);
            JsonArray members = new JsonArray();
            int index = 0;
            for (JsonObject user : data.users.values()) {
                if (ImServer.str(user, "deptId").equals(deptId)) {
                    JsonObject member = new JsonObject();
                    member.addProperty("u1", ImServer.str(user, "id"));
                    member.addProperty("u2", index++);
                    members.add(member);
                }
            }
            item.add("u", members);
            ao.add(item);
        }
        JsonObject content = new JsonObject();
        content.add("ao", ao);
        JsonObject nte = ImServer.notice(815);
        ImServer.param(nte, "1");
        ImServer.param(nte, "1");
        ImServer.prop(nte, "IsChange", "1");
        nte.addProperty("content", content.toString());
        return nte;
    }

    /**
     * Notice 816: every user, as a full sync (flag 1).
     */
    static JsonObject allUsers(ImData data, String orgType) {
        JsonArray list = new JsonArray();
        for (JsonObject user : data.users.values()) {
            JsonObject u = new JsonObject();
            u.addProperty("s1", ImServer.str(user, "id"));
            u.addProperty("s2", ImServer.str(user, "name"));
            u.addProperty("s3", ImServer.str(user, "account"));
            u.addProperty("s4", ImServer.str(user, "avatar"));
            u.addProperty("s6", ImServer.str(user, "mobile"));
            u.addProperty("s15", "1");
            u.addProperty("s16", ImServer.str(user, "deptId"));
            u.addProperty("s19", deptName(data, ImServer.str(user, "deptId")));
            list.add(u);
        }
        JsonObject content = new JsonObject();
        content.add("u", list);
        JsonObject nte = ImServer.notice(816);
        ImServer.param(nte, orgType);
        ImServer.param(nte, "1");
        ImServer.param(nte, "1");
        ImServer.prop(nte, "IsChange", "1");
        nte.addProperty("content", content.toString());
        return nte;
    }

    /**
     * The user's details as the reply to command 205 carries them.
     */
    static JsonObject userInfos(JsonObject user) {
        JsonObject infos = new JsonObject();
        infos.addProperty("LOGIN", ImServer.str(user, "account"));
        infos.addProperty("NAME", ImServer.str(user, "name"));
        infos.addProperty("MOBILE", ImServer.str(user, "mobile"));
        infos.addProperty("AVATAR", ImServer.str(user, "avatar"));
        infos.addProperty("DEPT_ID", ImServer.str(user, "deptId"));
        infos.addProperty("STATUS", "1");
        return infos;
    }

    static String deptName(ImData data, String deptId) {
        for (JsonObject dept : data.depts) {
            if (ImServer.str(dept, "id").equals(deptId)) {
                return ImServer.str(dept, "name");
            }
        }
        return "";
    }
}
