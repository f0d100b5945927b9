/*
 * Part of the stand-in for the app's backend server (see StubServer): accounts and the app itself:
 * log in and out, change password, the app version and its download, file upload, and the two
 * personal-centre calls.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AccountApi extends Api {

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("POST", "sys/mLogin", this::login);
        r.open("sys/mLogin");
        r.add("GET", "sys/logout", this::logout);
        r.add("PUT", "sys/user/changePassword", this::changePassword);
        r.add("GET", "sys/app/version", this::version);
        r.open("sys/app/version");
        r.add("GET", "sys/app/download", this::download);
        r.open("sys/app/download");
        r.add("POST", "ch-file/attachment/upload", this::upload);
        r.addPrefix("GET", "ch-file/attachment/file/", this::file);
        r.open("ch-file/attachment/file/");
        r.add("PUT", "api/eoms/appPersonalCenter", this::personalCenter);
        r.add("POST", "api/eoms/install/message/confirm", this::confirmTask);
    }

    /** body {username, password} → {token, userInfo}. */
    private Object login(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String username = Json.str(b, "username");
        String password = Json.str(b, "password");
        Store.User u = store.userByName(username);
        if (u == null || !u.password.equals(password)) {
            throw StubServer.fail("用户名或密码错误");
        }
        r.message = "登录成功";
        return map("token", store.newToken(u),
                "userInfo", map("id", u.id, "avatar", u.avatar == null ? "" : u.avatar, "realname", u.realname));
    }

    /** Ends the caller's token. */
    private Object logout(StubServer.Req r) {
        store.tokens.remove(r.token);
        r.message = "退出登录成功！";
        return null;
    }

    /** body {username, oldpassword, password, confirmpassword}: checks the old one, stores the new one. */
    private Object changePassword(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String username = Json.str(b, "username");
        if (!username.isEmpty() && !username.equals(r.user.username)) {
            throw StubServer.fail("只能修改当前登录用户的密码");
        }
        String old = Json.str(b, "oldpassword");
        String pass = Json.str(b, "password");
        String confirm = Json.str(b, "confirmpassword");
        if (!r.user.password.equals(old)) {
            throw StubServer.fail("旧密码输入错误");
        }
        if (pass.isEmpty()) {
            throw StubServer.fail("新密码不能为空");
        }
        if (pass.length() < 6) {
            throw StubServer.fail("新密码不能少于6位");
        }
        if (!pass.equals(confirm)) {
            throw StubServer.fail("两次输入的密码不一致");
        }
        if (pass.equals(old)) {
            throw StubServer.fail("新密码不能与旧密码相同");
        }
        r.user.password = pass;
        r.message = "密码修改成功！";
        return null;
    }

    /** {versionName, AppAPIUrl, content}; AppAPIUrl is this server's download address. */
    private Object version(StubServer.Req r) {
        return map("versionName", store.app.versionName, "AppAPIUrl", r.baseUrl() + "sys/app/download",
                "content", store.app.content);
    }

    /** The installer package of the seed's version: a zip holding the version and its notes. */
    private Object download(StubServer.Req r) throws StubServer.ApiException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nImplementation-Version: " + store.app.versionName + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionName=" + store.app.versionName + "\n" + store.app.content + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw StubServer.fail("安装包生成失败");
        }
        return new StubServer.Raw("application/vnd.android.package-archive", store.app.apkName, bytes.toByteArray());
    }

    /** multipart: bizId, bizType, file → the address the file can be fetched from. */
    private Object upload(StubServer.Req r) throws StubServer.ApiException {
        StubServer.Part file = null;
        for (StubServer.Part p : r.parts.values()) {
            if (p.fileName != null) {
                file = p;
            }
        }
        if (file == null || file.data.length == 0) {
            throw StubServer.fail("请选择要上传的文件");
        }
        String name = file.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
        String id = store.newId("F") + ext;
        String type = file.contentType.isEmpty() ? "application/octet-stream" : file.contentType;
        store.uploads.put(id, new Store.Upload(name, type, file.data));
        r.message = "上传成功！";
        return r.baseUrl() + "ch-file/attachment/file/" + id;
    }

    private Object file(StubServer.Req r) throws StubServer.ApiException {
        Store.Upload u = store.uploads.get(r.tail);
        if (u == null) {
            throw StubServer.fail("文件不存在");
        }
        return new StubServer.Raw(u.contentType, null, u.data);
    }

    /** Keeps what the app reports about its user. */
    private Object personalCenter(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        JsonObject report = b.deepCopy();
        report.addProperty("userId", r.user.id);
        report.addProperty("reportTime", Json.dateTime(now()));
        store.personalReports.add(report);
        r.message = "上报成功！";
        return null;
    }

    /** Confirms the user has taken the install task announced to him. */
    private Object confirmTask(StubServer.Req r) {
        store.confirmedTasks.merge(r.user.id, 1, Integer::sum);
        r.message = "已确认接收任务";
        return null;
    }
}
