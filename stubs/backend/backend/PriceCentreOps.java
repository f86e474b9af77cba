package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in's price centre: purchase valuations over the appraisal work orders (tasks) and
 * sale pricing over the stock cars (cars), each shown under the names its list reads.
 */
class PriceCentreOps {

    /**
     * GetMobileEvaluateListV2: buyEvaluateStatus 0 not yet valued or a request still open, 1 valued (the work order's usedPriceS,
     * kept in 元 as the valuer types it, shown in 万) with its valuation status and the price and date it was asked for
     */
    static Endpoints.Operation valuations() {
        final Endpoints.Operation rows = rows(ClueAssessOps.TASKS, "buyEvaluateStatus", "fldUsedPriceS", "fldID", "taskId",
                "fldModels", "models", "fldPlate", "plate", "fldSubName", "store_Name", "regionID", "regional", "subID", "store",
                "fldAssessmentID", "pgsName", "clueSunbmitUser", "createUserId",
                "fldUsedPriceS", "usedPriceS", "fldTaskPriceStatus", "taskPriceStatus");
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                List<JSONObject> found = (List<JSONObject>) rows.run(backend, call);
                for (JSONObject row : found) {
                    row.put("fldUsedPriceS", PurchaseOrderOps.shift(row.get("fldUsedPriceS"), -4));
                    // 建议估价值 and 申请日期: the work order's last 通知估价 (TaskPriceAdd), its price typed in 万 (e.g. 12.5)
                    JSONObject asked = backend.find("taskPrices", "taskPriceId", row.get("taskPriceID"));
                    if (asked != null && !Endpoints.isEmpty(asked.getString("price")))
                        row.put("applyPrice", asked.get("price"));
                    row.put("sendTime", asked == null ? null : asked.get("createTime"));
                }
                return found;
            }
        };
    }

    /** MobileGetSalesPriceListV2: saleEvaluateStatus the car's fldAddSellPriceStatus (0 未定价, 2 待审核, 1 已定价) */
    static Endpoints.Operation salePrices() {
        final Endpoints.Operation rows = rows("cars", "saleEvaluateStatus", "fldSalesPrice", "fldCarID", "carId",
                "fldCarName", "carName", "fldPlate", "plate", "fldPlateFirstDate", "plateFirstDate", "regionID", "regionId",
                "subID", "subID", "picture", "pic1", "saleEvaluateStatus", "fldAddSellPriceStatus");
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                List<JSONObject> found = (List<JSONObject>) rows.run(backend, call);
                for (JSONObject row : found) { // the car keeps its store's and region's ids; its state by name, as the car detail names it
                    row.put("fldAddSellPriceStatus", StockOps.priceStatusName(row));
                    row.put("fldSubName", StockOps.nameOf(backend, "stores", "subId", row.get("subID"), "subName"));
                    row.put("fldRegionName", StockOps.nameOf(backend, "regions", "regionId", row.get("regionId"), "regionName"));
                }
                return found;
            }
        };
    }

    /**
     * The records of table as rows (aliases: row name, record name), filtered by the body's query
     * (statusFilter: the row's own state under that name, else "0" rows without a price in priceField or with a valuation
     * request still open (ClueAssessOps.valuation), "1" the others) and paged
     */
    static Endpoints.Operation rows(final String table, final String statusFilter, final String priceField,
                                    final String... aliases) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject query = call.body.getJSONObject("query") == null ? new JSONObject()
                        : call.body.getJSONObject("query").clone();
                String status = (String) query.remove(statusFilter);
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject record : backend.table(table)) {
                    JSONObject row = Endpoints.view(record);
                    for (int i = 0; i + 1 < aliases.length; i += 2)
                        row.put(aliases[i], record.get(aliases[i + 1]));
                    String state = row.get(statusFilter) != null ? row.getString(statusFilter)
                            : row.getDoubleValue(priceField) > 0 && !"1".equals(ClueAssessOps.valuation(record)) ? "1" : "0";
                    if (!Endpoints.isEmpty(status) && !status.equals(state))
                        continue;
                    if (Endpoints.matches(row, query))
                        found.add(row);
                }
                return Endpoints.page(call, found);
            }
        };
    }
    /** GetShareBuyHelpAssess: a help-sell share of the work order, kept in helpAssessShares */
    static Endpoints.Operation shareHelpAssess() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = PurchaseOrderOps.find(backend, ClueAssessOps.TASKS, "taskId", call.body.get("taskId"));
                List<JSONObject> shares = backend.table("helpAssessShares");
                JSONObject share = new JSONObject(true);
                share.put("shareId", shares.size() + 1);
                share.put("helpAssessId", task.get("taskId"));
                share.put("title", "帮卖出价：" + task.getString("models"));
                share.put("shareUrl", "http://m.dealer-app.example/share/helpAssess?id=" + share.get("shareId"));
                share.put("imageUrl", task.get("pic1"));
                share.put("isExistCar", 0);
                shares.add(share);
                return share;
            }
        };
    }
}
