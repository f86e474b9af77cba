package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The listing platforms' side of the older sync (http://webservice.saas-vendor.example/saaswebapi/api/Car/...):
 * the platforms ("listingPlatforms": their fields, the car series they know, whether they need a login),
 * a car's state on each ("listingPublishes": publishStatus "1" on, "0" off), the login captchas
 * ("listingCaptchas": cookie, code, passed) and the group's dealer contacts ("listingDealers").
 */
class ListingSyncOps {

    /** GetPublishStatus: each platform with the car's state there */
    static Endpoints.Operation platforms() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject platform : backend.table("listingPlatforms")) {
                    JSONObject row = Endpoints.view(platform);
                    JSONObject publish = publish(backend, car, platform.get("publishPlatformInfoID"));
                    row.put("carID", car.get("carId"));
                    row.put("publishStatus", publish == null ? "0" : publish.getString("publishStatus"));
                    rows.add(row);
                }
                return rows;
            }
        };
    }

    /**
     * CarPublish: IsPublish is the state to set. A platform that does not know the car's series refuses
     * with -502 unless Default_SeriesID asks for its default series.
     */
    static Endpoints.Operation publish() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                JSONObject platform = platform(backend, call.body);
                String state = call.body.getString("isPublish");
                if ("1".equals(state) && !platform.getJSONArray("seriesIDs").contains(car.getIntValue("seriesID"))
                        && !String.valueOf(call.body.get("otherParms")).contains("Default_SeriesID"))
                    throw new Backend.ApiError(-502, platform.getString("description") + "没有该车系&是否使用默认车系发布？");
                store(backend, car, platform, state, call.body);
                return 1;
            }
        };
    }

    /** TaoCheGetDealerList: the group's dealer contacts once the captcha of the cookie is passed */
    static Endpoints.Operation dealers() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject answer = new JSONObject(true);
                if (!passes(backend, call.body, answer))
                    return answer;
                List<JSONObject> dealers = new ArrayList<JSONObject>();
                for (JSONObject dealer : backend.table("listingDealers")) {
                    if (dealer.getString("groupID").equals(call.body.getString("groupID")))
                        dealers.add(Endpoints.view(dealer));
                }
                answer.put("list", dealers);
                return answer;
            }
        };
    }

    /**
     * CarPublishAnalogLogin: logs in on the platform (the cookie of a passed captcha, or code 1 with a
     * captcha) and flips the car's state there: IsPublish is the state the switch showed.
     */
    static Endpoints.Operation analogLogin() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                JSONObject platform = platform(backend, call.body);
                boolean publish = !"1".equals(call.body.getString("isPublish"));
                JSONObject answer = new JSONObject(true);
                if (!passes(backend, call.body, answer)) {
                    answer.put("code", 1);
                    return answer;
                }
                store(backend, car, platform, publish ? "1" : "0", call.body);
                answer.put("code", 0);
                return answer;
            }
        };
    }

    private static JSONObject platform(Backend backend, JSONObject body) throws Backend.ApiError {
        JSONObject platform = backend.find("listingPlatforms", "publishPlatformInfoID", body.get("publishPlatformInfoID"));
        if (platform == null)
            throw new Backend.ApiError("发布平台不存在");
        return platform;
    }

    private static JSONObject publish(Backend backend, JSONObject car, Object platformId) {
        for (JSONObject row : backend.table("listingPublishes")) {
            if (row.getString("carId").equals(car.getString("carId")) && row.getString("publishPlatformInfoID").equals(String.valueOf(platformId)))
                return row;
        }
        return null;
    }

    private static void store(Backend backend, JSONObject car, JSONObject platform, String state, JSONObject body) {
        JSONObject row = publish(backend, car, platform.get("publishPlatformInfoID"));
        if (row == null) {
            backend.table("listingPublishes").add(row = new JSONObject(true));
            row.put("carId", car.get("carId"));
            row.put("publishPlatformInfoID", platform.get("publishPlatformInfoID"));
        }
        row.put("publishStatus", state);
        row.put("otherParms", body.get("otherParms"));
        row.put("operator", body.get("operator"));
    }

    /**
     * Whether the request's cookie has passed its captcha (now, with the code it carries). If not, the
     * answer gets the cookie's captcha (a new one for a new cookie): its picture and its cookie.
     */
    private static boolean passes(Backend backend, JSONObject body, JSONObject answer) {
        JSONObject captcha = backend.find("listingCaptchas", "cookie", body.getString("cookie"));
        if (captcha != null && (captcha.getBooleanValue("passed") || captcha.getString("code").equals(body.getString("verificationCode")))) {
            captcha.put("passed", true);
            return true;
        }
        if (captcha == null) {
            backend.table("listingCaptchas").add(captcha = new JSONObject(true));
            captcha.put("cookie", UUID.randomUUID().toString());
            captcha.put("code", String.valueOf(1000 + new Random().nextInt(9000)));
        }
        answer.put("cookie", captcha.get("cookie"));
        answer.put("verificationCode", picture(captcha.getString("code")));
        return false;
    }

    /** The captcha's picture: its code drawn on a PNG, base64 */
    private static String picture(String code) {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
