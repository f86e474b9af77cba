package backend;

import com.alibaba.fastjson.JSONObject;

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
}
