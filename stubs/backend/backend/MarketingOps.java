package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's marketing tools (api/CareShare/* lists, api/BrokerUser/*): the cars to
 * share are the stored cars; brokers are kept in "brokers".
 */
class MarketingOps {

    /** A car as the marketing lists read it (mileage in 万公里, the store's city) */
    static JSONObject car(Backend backend, JSONObject stored) {
        JSONObject view = StockOps.detail(backend, stored);
        view.put("fldKM", stored.getDoubleValue("km") / 10000);
        view.put("fldStorageDate", stored.get("storageDate"));
        view.put("fldPlateFirstDate", stored.get("plateFirstDate"));
        view.put("brandSeriesName", stored.getString("brandName") + stored.getString("seriesName"));
        view.put("fldModelName2", stored.get("modelName"));
        view.put("fld_ND", String.valueOf(stored.get("plateFirstDate")).substring(0, 4));
        view.put("carCity", StockOps.nameOf(backend, "stores", "subId", stored.get("subID"), "cityName"));
        return view;
    }

    static List<JSONObject> page(Backend.Call call, List<JSONObject> rows) {
        call.totalCount = rows.size();
        int pageNo = Math.max(1, call.body.getIntValue("pageNo"));
        int pageSize = call.body.getIntValue("pageSize") <= 0 ? rows.size() : call.body.getIntValue("pageSize");
        int from = Math.min((pageNo - 1) * pageSize, rows.size());
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    /** GetMarketingShareCareList: the shared cars (in stock or on sale), paged */
    static Endpoints.Operation shareCareList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject stored : SharedStockOps.find(backend, null))
                    rows.add(car(backend, stored));
                return page(call, rows);
            }
        };
    }

    /** GetShareLibraryVehicleList: the cars that match body.query (as the stock list filters), paged */
    static Endpoints.Operation libraryList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject query = call.body.getJSONObject("query");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject stored : StockOps.find(backend, query == null ? new JSONObject() : query))
                    rows.add(car(backend, stored));
                return page(call, rows);
            }
        };
    }
}
