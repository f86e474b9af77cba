/*
 * Account operations over the in-memory tables users, releases, webLogins and avatars and the
 * backend's files map. The release check answers the row with the highest integer version and sets
 * call.raw. An uploaded avatar is taken out of its uploads path in files, copied under
 * images/mobile/ and images/head/, given the id after the last avatar row's, and made current.
 * makeCurrent sets isCurrent on each of the user's avatars and writes the chosen avatarUrl to the
 * user's portrait. Deleting the current avatar clears that portrait.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The server stand-in's operations for the app's start, session, settings and profile.
 */
class SessionOps {

    /** The update host (api.fir.im): the stored release with the highest version, in its own format */
    static Endpoints.Operation latestRelease() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject best = null;
                for (JSONObject row : backend.table("releases")) {
                    if (best == null || row.getIntValue("version") > best.getIntValue("version"))
                        best = row;
                }
                call.raw = true;
                return best == null ? new JSONObject() : best;
            }
        };
    }

    /** The signed-in user's password: the old one must match */
    static Endpoints.Operation changePassword() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject user = backend.find("users", "userId", call.session.userId);
                if (user == null || !call.session.userId.equals(call.body.getString("userId")))
                    throw new Backend.ApiError("用户不存在");
                if (!user.getString("password").equals(call.body.getString("oldPassword")))
                    throw new Backend.ApiError("原密码错误");
                if (Endpoints.isEmpty(call.body.getString("newPassword")))
                    throw new Backend.ApiError("新密码不能为空");
                user.put("password", call.body.getString("newPassword"));
                return user.getString("userId");
            }
        };
    }

    /** A PC sign-in page's QR code scanned by a signed-in user: that web sign-in is approved for the user */
    static Endpoints.Operation qrCodeScan() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject parms = JSON.parseObject(call.body.getString("scanBussnessParms"));
                JSONObject webLogin = backend.find("webLogins", "uuid", parms.getString("UUID"));
                if (webLogin == null || webLogin.getIntValue("status") != 0)
                    throw new Backend.ApiError("二维码已失效，请刷新后重新扫描");
                webLogin.put("status", 1);
                webLogin.put("userId", call.session.userId);
                JSONObject result = new JSONObject();
                result.put("qrCodeScanLoginResult", 1);
                return result;
            }
        };
    }

    /** A new avatar (multipart field image) for the signed-in user: stored, current, on the account */
    static Endpoints.Operation uploadAvatar() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String stored = call.body.getString("image");
                byte[] bytes = stored == null ? null : backend.files.remove(stored);
                if (bytes == null || bytes.length == 0)
                    throw new Backend.ApiError("图片上传失败");
                // served where the app's image_mobile_path and image_head_path point
                String url = "avatars/" + stored.substring(stored.lastIndexOf('/') + 1);
                backend.files.put("images/mobile/" + url, bytes);
                backend.files.put("images/head/" + url, bytes);
                JSONObject avatar = new JSONObject(true);
                avatar.put("userAvatarID", backend.table("avatars").size() == 0 ? 1
                        : backend.table("avatars").get(backend.table("avatars").size() - 1).getIntValue("userAvatarID") + 1);
                avatar.put("userID", call.session.userId);
                avatar.put("avatarUrl", url);
                backend.table("avatars").add(avatar);
                makeCurrent(backend, call.session.userId, avatar);
                return url;
            }
        };
    }

    /** The user's avatars, current one marked */
    static Endpoints.Operation avatars() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                return userAvatars(backend, call.session.userId);
            }
        };
    }

    static Endpoints.Operation setCurrentAvatar() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                for (JSONObject row : userAvatars(backend, call.session.userId)) {
                    if (row.getIntValue("userAvatarID") == call.body.getIntValue("userAvatarID")) {
                        makeCurrent(backend, call.session.userId, row);
                        return 1;
                    }
                }
                throw new Backend.ApiError("头像不存在");
            }
        };
    }

    /** Deletes the listed avatars; without the current one the account has no portrait */
    static Endpoints.Operation deleteAvatars() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<Integer> ids = call.body.getJSONArray("userAvatarList").toJavaList(Integer.class);
                int deleted = 0;
                for (Iterator<JSONObject> it = backend.table("avatars").iterator(); it.hasNext(); ) {
                    JSONObject row = it.next();
                    if (call.session.userId.equals(row.getString("userID")) && ids.contains(row.getInteger("userAvatarID"))) {
                        it.remove();
                        deleted++;
                        if (row.getIntValue("isCurrent") == 1)
                            backend.find("users", "userId", call.session.userId).put("portrait", "");
                    }
                }
                return deleted;
            }
        };
    }

    private static List<JSONObject> userAvatars(Backend backend, String userId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : backend.table("avatars")) {
            if (userId.equals(row.getString("userID")))
                found.add(row);
        }
        return found;
    }

    private static void makeCurrent(Backend backend, String userId, JSONObject avatar) {
        for (JSONObject row : userAvatars(backend, userId)) {
            row.put("isCurrent", row == avatar ? 1 : 0);
        }
        backend.find("users", "userId", userId).put("portrait", avatar.getString("avatarUrl"));
    }
}
