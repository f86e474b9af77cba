package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The server stand-in's share sheet (api/CareShare/GetShareCareSingle, SetShareCare,
 * api/HelpAssess/ShareBuyHelpAssessCallBack): a share of one stored car is kept in "shares" like
 * the shared-stock shares; each use of a share (wx, wxpyq, qq, qqkj) is kept in "shareUses".
 */
class ShareOps {

    /** GetShareCareSingle: a new share of the body's car, with its title, link and image */
    static Endpoints.Operation single() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = backend.find(StockOps.CARS, "carId", call.body.getString("carId"));
                if (car == null)
                    throw new Backend.ApiError("车辆不存在");
                JSONObject share = new JSONObject(true);
                int shareId = backend.table("shares").size() + 1;
                share.put("shareId", shareId);
                share.put("carIds", car.getString("carId"));
                share.put("userId", call.session.userId);
                // an unpriced car's title is its name alone
                share.put("title", car.getString("carName")
                        + (car.getFloatValue("fldSalesPrice") > 0 ? " " + car.getString("fldSalesPrice") + "万" : ""));
                share.put("shareUrl", "http://m.dealer-app.example/share/" + shareId);
                share.put("imageUrl", car.getString("pic1"));
                share.put("isExistCar", 1);
                backend.table("shares").add(share);
                return Endpoints.view(share);
            }
        };
    }

    /** SetShareCare, ShareBuyHelpAssessCallBack: keeps where a share went; answers its uses so far */
    static Endpoints.Operation use(final String key) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String id = call.body.getString(key);
                if ("shareId".equals(key) && backend.find("shares", "shareId", id) == null)
                    throw new Backend.ApiError("分享不存在");
                JSONObject use = Endpoints.data(call.body);
                use.put("userId", call.session.userId);
                backend.table("shareUses").add(use);
                int uses = 0;
                for (JSONObject row : backend.table("shareUses")) {
                    if (id.equals(row.getString(key)))
                        uses++;
                }
                return uses;
            }
        };
    }
}
