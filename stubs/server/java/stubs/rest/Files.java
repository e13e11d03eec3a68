// Stand-in for the app's REST back end (test code, not part of the app): uploads and downloads.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.rest.RestStandIn.Call;
import stubs.rest.RestStandIn.Fail;

/**
 * Stand-in for the app's REST back end (test code, not part of the app): files. Every upload is
 * kept with its bytes and served back at file/download?id=; the cloud disk's download call and
 * the document preview hand out that address.
 */
final class Files {

    private Files() {
    }

    static JsonObject file(Call call, String id) throws Fail {
        JsonObject f = call.store().findBy("file", "id", id);
        if (f == null) f = call.store().find("cloudFile", id);
        if (f == null) throw new Fail("文件不存在");
        return f;
    }

    /**
     * A folder picked in a space's catalogue is the space the app names next (spaceId): its root
     * ("0") is that folder, for lists, new folders and uploads alike.
     */
    static void inSpace(Call call) {
        JsonObject space = call.store().findBy("cloudFile", "id", call.p("spaceId"));
        if (space != null && "0".equals(call.p("folderId"))) call.req.params.put("folderId", Store.text(space, "id"));
    }

    /**
     * A cloud space's page also tells, under map, the caller's rights in it (uploadPower, usePower
     * of the unit "1", department "2" or shared "3" space) and where it is (spaceIds, spaceNames,
     * then the folders from the space's root, fileIds, fileNames).
     */
    static void spaceMap(Call call, JsonObject page) {
        String type = String.valueOf(call.p("spaceType"));
        String suffix = "2".equals(type) ? "Det" : "3".equals(type) ? "Share" : "";
        java.util.List<JsonObject> rights = call.store().all("cloudPower");
        JsonObject power = rights.isEmpty() ? new JsonObject() : rights.get(0);
        JsonObject map = new JsonObject();
        map.addProperty("uploadPower", Store.text(power, "uploadPower" + suffix));
        map.addProperty("usePower", Store.text(power, "usePower" + suffix));
        map.addProperty("spaceIds", call.p("spaceId") == null ? "" : call.p("spaceId"));
        JsonObject space = call.store().findBy("cloudFile", "id", call.p("spaceId"));
        map.addProperty("spaceNames", space != null ? Store.text(space, "fileName") : spaceName(type));
        // the folders from the space's root down to the one listed, each under the one before it
        java.util.LinkedList<String> ids = new java.util.LinkedList<>();
        java.util.LinkedList<String> names = new java.util.LinkedList<>();
        for (JsonObject f = call.store().findBy("cloudFile", "id", call.p("folderId")); f != null && f != space;
                f = call.store().findBy("cloudFile", "id", Store.text(f, "folderId"))) {
            ids.addFirst(Store.text(f, "id"));
            names.addFirst(Store.text(f, "fileName"));
        }
        map.addProperty("fileIds", String.join(",", ids));
        map.addProperty("fileNames", String.join(",", names));
        page.add("map", map);
    }

    /**
     * A cloud space's catalogue (organizationType "1" the unit's, "2" the department's, none the
     * shared one): the space, with the ids getCloudPower gives, holding its folders, each holding
     * its own.
     */
    static JsonElement catalog(Call call) throws Fail {
        String type = call.p("organizationType") == null ? "3" : call.p("organizationType");
        String org = call.p("organizationId") == null ? Store.text(Accounts.me(call), "currentBigOrgId") : call.p("organizationId");
        JsonObject space = new JsonObject();
        space.addProperty("id", ("1".equals(type) ? "o" : "2".equals(type) ? "d" : "s") + org);
        space.addProperty("spaceName", spaceName(type));
        space.addProperty("organizationType", type);
        space.addProperty("organizationId", org);
        space.add("children", folders(call, type, "0"));
        JsonArray out = new JsonArray();
        out.add(space);
        return out;
    }

    /** The name of a space of the unit "1", department "2", shared "3" or personal (else) type. */
    private static String spaceName(String type) {
        return "2".equals(type) ? "部门云空间" : "3".equals(type) ? "共享云空间" : "1".equals(type) ? "单位云空间" : "个人云空间";
    }

    /**
     * The units or departments a cloud space may be switched to: the caller's links to OA
     * organisations (oaOrg), each naming its unit and its department.
     */
    static JsonElement orgLinks(Call call) throws Fail {
        JsonObject me = Accounts.me(call);
        JsonArray out = new JsonArray();
        for (JsonElement e : me.has("oaOrg") ? me.getAsJsonArray("oaOrg") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonObject link = new JsonObject();
            link.addProperty("userId", Store.text(me, "userId"));
            link.addProperty("fullName", Store.text(me, "fullName"));
            link.addProperty("organizationId", Store.text(o, "bigOrgId"));
            link.addProperty("organizationName", Store.text(o, "bigOrgName"));
            link.addProperty("departmentId", Store.text(o, "orgId"));
            link.addProperty("departmentName", Store.text(o, "orgName"));
            out.add(link);
        }
        return out;
    }

    private static JsonArray folders(Call call, String type, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject f : call.store().all("cloudFile")) {
            if (!type.equals(Store.text(f, "spaceType")) || !parent.equals(Store.text(f, "folderId"))
                    || !"0".equals(Store.text(f, "fileType")) || !"0".equals(Store.text(f, "fileState"))) continue;
            JsonObject folder = new JsonObject();
            folder.addProperty("id", Store.text(f, "id"));
            folder.addProperty("spaceName", Store.text(f, "fileName"));
            folder.addProperty("parentId", parent);
            folder.add("children", folders(call, type, Store.text(f, "id")));
            out.add(folder);
        }
        return out;
    }

    /** Each folder row tells how many files it holds in the normal state, as the list shows it. */
    static void childSizes(Call call, JsonObject page) {
        if (!page.has("rows")) return;
        for (JsonElement e : page.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            if (!"0".equals(Store.text(row, "fileType"))) continue;
            int count = 0;
            for (JsonObject f : call.store().all("cloudFile")) {
                if (Store.text(row, "id").equals(Store.text(f, "folderId")) && "0".equals(Store.text(f, "fileState"))) count++;
            }
            row.addProperty("childSize", String.valueOf(count));
        }
    }

    /** The file's whole name: the cloud disk keeps the extension apart, in fileType. */
    static String fullName(Call call, JsonObject f) {
        String type = Store.text(f, "fileType");
        boolean bare = call.store().find("cloudFile", Store.text(f, "id")) != null && type != null && !type.isEmpty() && !"0".equals(type);
        return Store.text(f, "fileName") + (bare ? "." + type : "");
    }

    static JsonElement downloadUrl(Call call) throws Fail {
        JsonArray out = new JsonArray();
        for (String id : String.valueOf(call.p("id", "ids")).split(",")) {
            JsonObject f = file(call, id.trim());
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.text(f, "id"));
            // the app names the file it saves from fileName: the whole name, as fileNameAll
            d.addProperty("fileName", fullName(call, f));
            d.addProperty("fileNameAll", fullName(call, f));
            d.addProperty("fileSize", Store.text(f, "fileSize"));
            d.addProperty("url", Store.text(f, "url"));
            out.add(d);
        }
        return out;
    }

    static JsonElement rename(Call call) throws Fail {
        String name = call.p("fileName");
        if (name == null || name.trim().isEmpty()) throw new Fail("文件名不能为空");
        file(call, call.p("id")).addProperty("fileName", name);
        call.message = "重命名成功";
        return new JsonPrimitive(true);
    }

    /** The preview service answers with a result code (0 = ready) and the address to show. */
    static JsonElement preview(Call call) throws Fail {
        String url = call.p("downloadUrl");
        if (url == null && call.p("fileId") != null) url = Store.text(file(call, call.p("fileId")), "url");
        if (url == null && !call.req.files.isEmpty()) url = Store.text(call.server().upload(call, "file").get(0), "url");
        JsonObject response = new JsonObject();
        response.addProperty("result", url == null ? 1 : 0);
        response.addProperty("url", url);
        JsonObject out = new JsonObject();
        out.add("response", response);
        return out;
    }

    /** A signing QR code checked: code 1 and its data where the code was issued ("qrCode"), else code 0. */
    static JsonElement qrValidate(Call call) {
        JsonObject scan = call.req.fields();
        scan.addProperty("createTime", RestStandIn.now());
        call.store().add("qrScan", scan);
        JsonObject code = call.store().findBy("qrCode", "codeId", call.p("codeId"));
        JsonObject out = new JsonObject();
        out.addProperty("code", code == null ? 0 : 1);
        out.addProperty("msg", code == null ? "二维码无效" : "验证成功");
        if (code != null) out.add("data", code);
        return out;
    }
}
