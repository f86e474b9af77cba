package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's shared stock (api/SalesOrderManager/GetSelectCarListsAPP, api/CareShare/*):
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

    /** GetSelectCarListsAPP: the shared cars of body.carSelectWhereQuery, paged */
    static Endpoints.Operation list() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> views = new ArrayList<JSONObject>();
                for (JSONObject car : find(backend, call.body.getJSONObject("carSelectWhereQuery"))) {
                    JSONObject view = StockOps.detail(backend, car);
                    view.put("fldVin", car.get("vin"));
                    views.add(view);
                }
                call.totalCount = views.size();
                int pageNo = Math.max(1, call.body.getIntValue("pageNo"));
                int pageSize = call.body.getIntValue("pageSize") <= 0 ? views.size() : call.body.getIntValue("pageSize");
                int from = Math.min((pageNo - 1) * pageSize, views.size());
                return views.subList(from, Math.min(from + pageSize, views.size()));
            }
        };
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
            if (Endpoints.isEmpty(keywords) || car.getString("plate").contains(keywords) || car.getString("carName").contains(keywords))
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
                return MarketingOps.page(call, rows);
            }
        };
    }

    static JSONObject syncModel(Backend backend, JSONObject car, JSONObject state) {
        JSONObject row = new JSONObject(true);
        row.put("carID", car.get("carId"));
        row.put("carName", car.get("carName"));
        row.put("plate", car.get("plate"));
        row.put("plateFirstDate", car.get("plateFirstDate"));
        row.put("km", car.get("km"));
        row.put("storageAge", car.get("storageDate"));
        row.put("subName", StockOps.nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
        row.put("salesPrice", Math.round(car.getDoubleValue("fldSalesPrice") * 10000));
        row.put("pic1", car.get("pic1"));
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
}
