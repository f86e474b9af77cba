package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's shared stock (api/SalesOrderManager/GetSelectCarListsAPP in SaleOps, api/CareShare/*):
 * the stored cars in stock or on sale (commonStatus 1, 2) are shared; a share is kept in "shares"
 * with the ids of the cars it holds.
 */
class SharedStockOps {

    /** The shared cars that match the query (price in 万, region, store, price status, brand) */
    static List<JSONObject> find(Backend backend, JSONObject query) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        if (query == null)
            query = new JSONObject();
        for (JSONObject car : backend.table(StockOps.CARS)) {
            int status = car.getIntValue("commonStatus");
            float price = car.getFloatValue("fldSalesPrice");
            if ((status == 1 || status == 2)
                    && same(query.getString("regionID"), car.getString("regionId"))
                    && same(query.getString("subID"), car.getString("subID"))
                    && same(query.getString("priceStatus"), car.getString("fldAddSellPriceStatus"))
                    && (Endpoints.isEmpty(query.getString("brandName")) || query.getString("brandName").contains(car.getString("brandName")))
                    && (Endpoints.isEmpty(query.getString("priceStart")) || price >= query.getFloatValue("priceStart"))
                    && (Endpoints.isEmpty(query.getString("priceEnd")) || price <= query.getFloatValue("priceEnd")))
                found.add(car);
        }
        // orderName 1 price, 2 year of first registration, 3 mileage; 0 newest purchase first
        final String field = new String[]{"purchaseDate", "fldSalesPrice", "plateFirstDate", "km"}[query.getIntValue("orderName") % 4];
        final int sign = "asc".equals(query.getString("orderStyle")) ? 1 : -1;
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.get(field), y = b.get(field);
                if (x instanceof Number && y instanceof Number)
                    return sign * Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                return sign * String.valueOf(x).compareTo(String.valueOf(y));
            }
        });
        return found;
    }

    private static boolean same(String wanted, String value) {
        return Endpoints.isEmpty(wanted) || ("," + wanted + ",").contains("," + value + ",");
    }

    /**
     * GetCommonStockCarShare (body.query: the cars the list shows) / MarketingShareCare
     * (body.shareCarIdString: the ticked cars): stores the share, answers its page
     */
    static Endpoints.Operation share(final boolean byQuery) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                List<String> ids = new ArrayList<String>();
                if (byQuery) {
                    for (JSONObject car : find(backend, call.body.getJSONObject("query")))
                        ids.add(car.getString("carId"));
                } else if (!Endpoints.isEmpty(call.body.getString("shareCarIdString"))) {
                    for (String id : call.body.getString("shareCarIdString").split(",")) {
                        if (backend.find(StockOps.CARS, "carId", id.trim()) == null)
                            throw new Backend.ApiError("车辆不存在");
                        ids.add(id.trim());
                    }
                }
                if (!byQuery && ids.isEmpty())
                    throw new Backend.ApiError("请选择需要分享的车");
                JSONObject share = new JSONObject(true);
                int shareId = backend.table("shares").size() + 1;
                share.put("shareId", shareId);
                share.put("carIds", join(ids));
                share.put("userId", call.session.userId);
                share.put("title", "精选好车" + ids.size() + "辆");
                share.put("shareUrl", "http://m.dealer-app.example/share/" + shareId);
                share.put("isExistCar", ids.isEmpty() ? 0 : 1);
                backend.table("shares").add(share);
                return Endpoints.view(share);
            }
        };
    }

    static String join(List<String> ids) {
        StringBuilder s = new StringBuilder();
        for (String id : ids)
            s.append(s.length() == 0 ? "" : ",").append(id);
        return s.toString();
    }

    // ---------------------------------------------------------------- sync management

    /** A shared car's publishes ("carPublishes": carId, publishPlatformInfoID, isPublishSuccess 1/0) */
    static JSONObject publishState(Backend backend, Object carId) {
        JSONObject state = new JSONObject(true);
        for (int success = 1; success >= 0; success--) {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject publish : backend.table("carPublishes")) {
                if (String.valueOf(carId).equals(publish.getString("carId")) && publish.getIntValue("isPublishSuccess") == success) {
                    JSONObject item = Endpoints.view(publish);
                    item.put("platformName", StockOps.nameOf(backend, "syncPlatforms", "publishPlatformInfoID",
                            publish.get("publishPlatformInfoID"), "platformName"));
                    items.add(item);
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("count", items.size());
            info.put("listItemStateModel", items);
            state.put(success == 1 ? "successStateInfo" : "failStateInfo", info);
        }
        return state;
    }

    /** The shared cars of a region and store (keywords: plate or name) */
    private static List<JSONObject> syncCars(Backend backend, JSONObject body) {
        JSONObject query = new JSONObject();
        query.put("regionID", body.containsKey("regionId") ? body.getString("regionId") : body.getString("regionID"));
        query.put("subID", body.containsKey("subId") ? body.getString("subId") : body.getString("subID"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        String keywords = body.getString("keywords");
        for (JSONObject car : find(backend, query)) {
            if (Endpoints.isEmpty(keywords) || String.valueOf(car.get("plate")).contains(keywords) || car.getString("carName").contains(keywords))
                found.add(car);
        }
        return found;
    }

    /** GetSyncCarModelList: publishStatus "" all, 0 never published, 2 published somewhere, 3 failed somewhere */
    static Endpoints.Operation syncList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String status = call.body.getString("publishStatus");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject car : syncCars(backend, call.body)) {
                    JSONObject state = publishState(backend, car.get("carId"));
                    int success = state.getJSONObject("successStateInfo").getIntValue("count");
                    int failed = state.getJSONObject("failStateInfo").getIntValue("count");
                    if (!Endpoints.isEmpty(status) && !("0".equals(status) && success + failed == 0
                            || "2".equals(status) && success > 0 || "3".equals(status) && failed > 0))
                        continue;
                    rows.add(syncModel(backend, car, state));
                }
                return Endpoints.page(call, rows);
            }
        };
    }

    static JSONObject syncModel(Backend backend, JSONObject car, JSONObject state) {
        JSONObject row = new JSONObject(true);
        row.put("carID", car.get("carId"));
        row.put("carName", car.get("carName"));
        row.put("plate", car.get("plate"));
        row.put("plateFirstDate", car.get("plateFirstDate"));
        row.put("km", car.getDoubleValue("km") / 10000); // read in 万公里
        row.put("storageAge", car.get("storageDate"));
        row.put("subName", StockOps.nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
        row.put("salesPrice", Math.round(car.getDoubleValue("fldSalesPrice") * 10000));
        row.put("pic1", car.get("pic1"));
        row.put("originalCertificate", car.get("originalCertificate"));
        row.put("publishCarStateInfo", state);
        return row;
    }

    /** GetSyncCarTabCountByQuery: the successful publishes of the region's and store's cars */
    static Endpoints.Operation syncCount() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                int count = 0;
                for (JSONObject car : syncCars(backend, call.body))
                    count += publishState(backend, car.get("carId")).getJSONObject("successStateInfo").getIntValue("count");
                JSONObject answer = new JSONObject();
                answer.put("successCarCount", String.valueOf(count));
                return answer;
            }
        };
    }

    /** GetAllRegionAndSubsidiaryMobile: each region with its stores (a user's: the stores the user manages) */
    static Endpoints.Operation regionSubs() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject user = backend.find("users", "userId", call.body.getString("userId"));
                String managed = user == null ? null : user.getString("userManageSubID");
                List<JSONObject> infos = new ArrayList<JSONObject>();
                for (JSONObject region : backend.table("regions")) {
                    List<JSONObject> subs = new ArrayList<JSONObject>();
                    for (JSONObject store : backend.table("stores")) {
                        if (region.getString("regionId").equals(store.getString("regionId")) && same(managed, store.getString("subId")))
                            subs.add(Endpoints.view(store));
                    }
                    if (subs.isEmpty())
                        continue;
                    JSONObject info = new JSONObject(true);
                    info.put("region", Endpoints.view(region));
                    info.put("subsidiaryList", subs);
                    infos.add(info);
                }
                return infos;
            }
        };
    }

    /** GetPublishStatusInfoByCarID: the car's publishes, successful and failed */
    static Endpoints.Operation publishStatus() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return publishState(backend, StockOps.car(backend, call.body).get("carId"));
            }
        };
    }

    // ---------------------------------------------------------------- alliance auction

    /** The seeded place ("platePlaces") whose plate prefix is the longest that the plate starts with */
    static JSONObject platePlace(Backend backend, String plate) {
        JSONObject best = null;
        for (JSONObject place : backend.table("platePlaces")) {
            String prefix = place.getString("platePrefix");
            if (plate != null && plate.startsWith(prefix) && (best == null || prefix.length() > best.getString("platePrefix").length()))
                best = place;
        }
        return best;
    }

    /** GetPlageBelongPlace: the province and city a plate belongs to */
    static Endpoints.Operation plateBelongPlace() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject place = platePlace(backend, call.body.getString("plate"));
                return place == null ? null : Endpoints.view(place);
            }
        };
    }

    /** CheckXGCS: 1 when the city restricts purchases, else 0 */
    static Endpoints.Operation checkXGCS() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject place = backend.find("platePlaces", "cityCode", call.body.getString("cityCode"));
                return place == null ? 0 : place.getIntValue("isxgcs");
            }
        };
    }

    /**
     * AllianceAuctionCarFP: posts a stored car to the alliance auction ("auctionCars", status 5
     * 待处理); a car is posted once while its auction is open. Answers the auction's id.
     */
    static Endpoints.Operation auctionPost() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                if (Endpoints.isEmpty(call.body.getString("fldPic1")))
                    throw new Backend.ApiError("请上传车辆图片");
                for (JSONObject auction : backend.table("auctionCars")) {
                    if (car.getString("carId").equals(auction.getString("fldCarID")) && auction.getIntValue("status") != 2
                            && auction.getIntValue("status") != 4)
                        throw new Backend.ApiError("该车已发拍");
                }
                JSONObject auction = Endpoints.data(call.body);
                auction.put("allianceAuctionCarID", backend.table("auctionCars").size() + 1);
                auction.put("status", 5);
                auction.put("publishDate", TransferOps.now()); // the auction list's 发拍日期
                auction.put("fldCarName", car.get("carName"));
                auction.put("createUserId", call.session.userId);
                backend.table("auctionCars").add(auction);
                return auction.getIntValue("allianceAuctionCarID");
            }
        };
    }

    static final String[] AUCTION_STATUS = {"", "", "流拍", "", "交易成功", "待处理", "竞价中", "中标"};

    /** The open auction of a car (the latest one) */
    static JSONObject auctionOf(Backend backend, Object carId) throws Backend.ApiError {
        JSONObject found = null;
        for (JSONObject auction : backend.table("auctionCars")) {
            if (String.valueOf(carId).equals(auction.getString("fldCarID")))
                found = auction;
        }
        if (found == null)
            throw new Backend.ApiError("该车没有发拍");
        return found;
    }

    /** GetMobileAllianceAuctionCarList: body.query keyWords, allianceAuctionStatus, regionID, subID; newest first */
    static Endpoints.Operation auctionList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject query = call.body.getJSONObject("query");
                if (query == null)
                    query = new JSONObject();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject auction : backend.table("auctionCars")) {
                    JSONObject car = StockOps.car(backend, auction);
                    String keyWords = query.getString("keyWords");
                    if (!same(query.getString("allianceAuctionStatus"), auction.getString("status"))
                            || !same(query.getString("regionID"), car.getString("regionId"))
                            || !same(query.getString("subID"), car.getString("subID"))
                            || !Endpoints.isEmpty(keyWords) && !(car.getString("carName").contains(keyWords)
                            || String.valueOf(car.get("plate")).contains(keyWords) || car.getString("vin").contains(keyWords)))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("carId", car.get("carId"));
                    for (String field : new String[]{"carName", "plate", "vin", "plateFirstDate", "regionId", "subID"})
                        row.put(field, car.get(field));
                    row.put("subId", car.get("subID"));
                    row.put("subName", StockOps.nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
                    row.put("regionName", StockOps.nameOf(backend, "regions", "regionId", car.get("regionId"), "regionName"));
                    row.put("carPic1", car.get("pic1"));
                    row.put("publishDate", auction.get("publishDate"));
                    row.put("allianceAuctionStatus", auction.getString("status"));
                    row.put("allianceAuctionStatusString", AUCTION_STATUS[auction.getIntValue("status")]);
                    rows.add(0, row);
                }
                return Endpoints.page(call, rows);
            }
        };
    }

    /** GetAllianceAuctionMobileCarItemDetail: the buttons the auction's status allows */
    static Endpoints.Operation auctionDetail() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                int status = auctionOf(backend, call.body.get("carId")).getIntValue("status");
                List<JSONObject> buttons = new ArrayList<JSONObject>();
                if (status == 6) {
                    buttons.add(button("0510_btnZB216_01", "中标"));
                    buttons.add(button("0510_btnZB216_02", "流拍"));
                } else if (status == 7) {
                    buttons.add(button("0510_btnWJ131", "交易成功"));
                }
                JSONObject detail = new JSONObject(true);
                detail.put("listButton", buttons);
                detail.put("isCanDealWithAllianceAuction", buttons.isEmpty() ? 0 : 1);
                return detail;
            }
        };
    }

    private static JSONObject button(String code, String name) {
        JSONObject button = new JSONObject(true);
        button.put("menuCode_ButtonCode", code);
        button.put("buttonCode", code.substring(5));
        button.put("buttonName", name);
        return button;
    }

    /** UpdateAllanceAuctionStatus: 竞价中 -> 中标 (7) or 流拍 (2); 中标 -> 交易成功 (4) */
    static Endpoints.Operation auctionStatus() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject auction = auctionOf(backend, call.body.get("carId"));
                int from = auction.getIntValue("status");
                int to = call.body.getIntValue("auctionStatus");
                if (!(from == 6 && (to == 7 || to == 2) || from == 7 && to == 4))
                    throw new Backend.ApiError("当前状态不能" + AUCTION_STATUS[to % 8]);
                auction.put("status", to);
                return to;
            }
        };
    }

    // ---------------------------------------------------------------- auction sessions

    /** AppGetAuctionSession: the open sessions ("auctionSessions"), appAuctionSessionWhere.keyWords: name, place or start */
    static Endpoints.Operation sessionList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject where = call.body.getJSONObject("appAuctionSessionWhere");
                String keyWords = where == null ? null : where.getString("keyWords");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject session : backend.table("auctionSessions")) {
                    if (session.getIntValue("fldDisabled") != 0 || !Endpoints.isEmpty(keyWords)
                            && !(session.getString("sessionName") + session.getString("placeName") + session.getString("startDate")).contains(keyWords))
                        continue;
                    JSONObject row = Endpoints.view(session);
                    row.put("carCount", session.getJSONArray("carIds") == null ? 0 : session.getJSONArray("carIds").size());
                    row.remove("carIds");
                    rows.add(row);
                }
                return Endpoints.page(call, rows);
            }
        };
    }

    /** AppAuctionSessionJoinCarInfo: a stored car joins a session once; answers 1 */
    static Endpoints.Operation sessionJoin() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = backend.find(StockOps.CARS, "carId", call.body.get("auctionCarID"));
                JSONObject session = backend.find("auctionSessions", "sessionID", call.body.get("auctionSessionID"));
                if (car == null || session == null)
                    throw new Backend.ApiError("车辆或场次不存在");
                if (session.getJSONArray("carIds") == null)
                    session.put("carIds", new com.alibaba.fastjson.JSONArray());
                if (session.getJSONArray("carIds").contains(car.get("carId")))
                    throw new Backend.ApiError("该车已在此场次中");
                session.getJSONArray("carIds").add(car.get("carId"));
                return 1;
            }
        };
    }

    // ---------------------------------------------------------------- publishing to platforms

    /** GetSyncCarModelByCarID: a car as the sync list shows it */
    static Endpoints.Operation syncCar() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                return syncModel(backend, car, publishState(backend, car.get("carId")));
            }
        };
    }

    /** CarPublishModelGetByID: the car's retail model ("carPublishModels"), at first its stock photos */
    static Endpoints.Operation retailModel() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                JSONObject model = backend.find("carPublishModels", "carID", car.get("carId"));
                if (model != null)
                    return Endpoints.view(model);
                model = new JSONObject(true);
                model.put("carID", car.get("carId"));
                for (String pic : new String[]{"pic1", "pic2", "pic3"})
                    model.put(pic, car.get(pic));
                return model;
            }
        };
    }

    /** CarPublishModelUpdate: stores the retail model; the main picture is required */
    static Endpoints.Operation retailModelUpdate() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject form = Endpoints.data(call.body);
                JSONObject car = StockOps.car(backend, form);
                if (Endpoints.isEmpty(form.getString("pic1")))
                    throw new Backend.ApiError("请上传主图");
                JSONObject model = backend.find("carPublishModels", "carID", car.get("carId"));
                if (model == null)
                    backend.table("carPublishModels").add(model = new JSONObject(true));
                model.putAll(form);
                model.put("carID", car.get("carId"));
                return 1;
            }
        };
    }

    /** GetPublishPlatformList: each platform with the car's state there and the group's users to name */
    static Endpoints.Operation platforms() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject platform : backend.table("syncPlatforms")) {
                    JSONObject row = Endpoints.view(platform);
                    row.put("isPublish", 1);
                    row.put("isPublishSuccess", 0);
                    for (JSONObject publish : backend.table("carPublishes")) {
                        if (publish.getString("carId").equals(call.body.getString("carID")) && publish.getIntValue("isPublishSuccess") == 1
                                && publish.getString("publishPlatformInfoID").equals(platform.getString("publishPlatformInfoID")))
                            row.put("isPublishSuccess", 1);
                    }
                    List<JSONObject> users = new ArrayList<JSONObject>();
                    for (JSONObject user : backend.table("users")) {
                        if (platform.getIntValue("isNeedSalesUserID") == 1 && user.getString("groupID").equals(call.body.getString("groupID")))
                            users.add(Endpoints.view(user));
                    }
                    row.put("platformUserModelList", users);
                    rows.add(row);
                }
                return rows;
            }
        };
    }

    /** PuhlisCarCreateTask: publishes the car on each bound platform of plateParms; answers the tasks */
    static Endpoints.Operation publishTask() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = backend.find(StockOps.CARS, "carId", call.body.get("carID"));
                com.alibaba.fastjson.JSONArray plates = call.body.getJSONArray("plateParms");
                if (car == null || plates == null || plates.isEmpty() || Endpoints.isEmpty(call.body.getString("pic1")))
                    throw new Backend.ApiError("车辆、平台和主图不能为空");
                List<JSONObject> tasks = new ArrayList<JSONObject>();
                for (int i = 0; i < plates.size(); i++) {
                    JSONObject plate = plates.getJSONObject(i);
                    JSONObject platform = backend.find("syncPlatforms", "publishPlatformInfoID", plate.get("publishPlatformInfoID"));
                    if (platform == null || platform.getIntValue("isBind") != 1)
                        throw new Backend.ApiError("平台未绑定");
                    JSONObject publish = new JSONObject(true);
                    publish.put("carId", car.get("carId"));
                    publish.put("publishPlatformInfoID", platform.get("publishPlatformInfoID"));
                    publish.put("isPublishSuccess", 1);
                    publish.put("otherParms", plate.get("otherParms"));
                    publish.put("originalCertificate", call.body.get("originalCertificate"));
                    publish.put("operator", call.body.get("operator"));
                    backend.table("carPublishes").add(publish);
                    JSONObject task = new JSONObject(true);
                    task.put("taskID", backend.table("carPublishes").size());
                    task.put("publishPlatformInfoID", platform.get("publishPlatformInfoID"));
                    tasks.add(task);
                }
                return tasks;
            }
        };
    }
}
