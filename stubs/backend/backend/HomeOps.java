package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home, rankings, to-do backlog, banner and global search: figures summed from the stored daily
 * figures (table indexFigures: userID, date, evaluationNum, purchaseNum, arrivalSubNum, dealNum,
 * grossProfit, cost and the stock snapshot of that day), the backlog items (userID, status 1 pending /
 * 2 today / 3 overdue / 4 tomorrow) of types 1-6: 2 the purchase clues and 5 the older sale leads a
 * follower is following (by their next call against today), 4 the moves still to handle (pending), 6 the
 * sale valuations (by selectType); types 1 and 3 from the stored table willHandle (type, userID, status); banners (table banners)
 * and the stored records the search looks through.
 */
class HomeOps {
    static final String FIGURES = "indexFigures";
    static final String BACKLOG = "willHandle";
    /** Search result type -> table searched: purchase clues, sale clues, appraisals, stock, sale work */
    static final String[] SEARCHED = {null, ClueAssessOps.CLUES, SaleOps.CLUES, ClueAssessOps.TASKS, StockOps.CARS,
            SaleOps.LEADS};

    /** Sums of the numeric fields a user's figures hold between from and to (yyyy-MM-dd) */
    private static Map<String, JSONObject> sums(Backend backend, String from, String to) {
        Map<String, JSONObject> byUser = new LinkedHashMap<String, JSONObject>();
        for (JSONObject row : backend.table(FIGURES)) {
            String date = row.getString("date");
            if (date == null || date.compareTo(from) < 0 || date.compareTo(to) > 0)
                continue;
            String user = row.getString("userID");
            JSONObject sum = byUser.get(user);
            if (sum == null) {
                sum = new JSONObject(true);
                sum.put("userID", user);
                byUser.put(user, sum);
            }
            for (String field : new String[]{"evaluationNum", "purchaseNum", "arrivalSubNum", "dealNum", "grossProfit", "cost"})
                sum.put(field, sum.getDoubleValue(field) + row.getDoubleValue(field));
        }
        return byUser;
    }

    /** Users ranked by a summed field, highest first */
    private static List<JSONObject> ranked(Map<String, JSONObject> sums, final String field) {
        List<JSONObject> rows = new ArrayList<JSONObject>(sums.values());
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue(field), a.getDoubleValue(field));
            }
        });
        return rows;
    }

    private static int rank(List<JSONObject> ranked, String userId) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getString("userID").equalsIgnoreCase(userId))
                return i + 1;
        }
        return 0;
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0%" : Math.round(part * 100 / whole) + "%";
    }

    private static String range(Backend.Call call, String field) throws Backend.ApiError {
        String date = call.body.getString(field);
        if (Endpoints.isEmpty(date))
            throw new Backend.ApiError("请选择日期");
        return date.trim();
    }

    /** The Home figures of the user for time_F..time_T */
    static Endpoints.Operation figures() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String userId = call.body.getString("userID");
                String from = range(call, "time_F"), to = range(call, "time_T");
                Map<String, JSONObject> sums = sums(backend, from, to);
                JSONObject sum = sums.containsKey(userId) ? sums.get(userId) : new JSONObject();
                double evaluations = sum.getDoubleValue("evaluationNum"), purchases = sum.getDoubleValue("purchaseNum");
                double arrivals = sum.getDoubleValue("arrivalSubNum"), deals = sum.getDoubleValue("dealNum");
                double gross = sum.getDoubleValue("grossProfit"), cost = sum.getDoubleValue("cost");
                JSONObject chart = new JSONObject(true);
                chart.put("evaluationNum", String.valueOf((int) evaluations));
                chart.put("purchaseNum", String.valueOf((int) purchases));
                chart.put("arrivalSubNum", String.valueOf((int) arrivals));
                chart.put("dealNum", String.valueOf((int) deals));
                chart.put("evaluationConversionRate", percent(purchases, evaluations));
                chart.put("retailConversionRate", percent(deals, arrivals));
                chart.put("stockTurnoverRate", percent(deals, purchases));
                chart.put("assessmenterRank", purchases == 0 ? "-" : String.valueOf(rank(ranked(sums, "purchaseNum"), userId)));
                chart.put("salesRanking", deals == 0 ? "-" : String.valueOf(rank(ranked(sums, "dealNum"), userId)));
                chart.put("grossProfit", gross);
                chart.put("averageGrossProfit", deals == 0 ? 0 : gross / deals);
                chart.put("averageGrossProfitRate", percent(gross, cost));
                // the stock as it stood on the last day of the range with figures
                JSONObject last = null;
                for (JSONObject row : backend.table(FIGURES)) {
                    if (userId != null && userId.equalsIgnoreCase(row.getString("userID"))
                            && row.getString("date").compareTo(to) <= 0
                            && (last == null || row.getString("date").compareTo(last.getString("date")) > 0))
                        last = row;
                }
                if (last != null) {
                    for (String field : new String[]{"totalInventory", "stockNum", "stockFunds", "saleAgeAvg"})
                        chart.put(field, last.get(field));
                }
                return chart;
            }
        };
    }

    /** The ranking by a summed field: the user's own row and a page of pgspmList */
    static Endpoints.Operation ranking(final String field) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                List<JSONObject> ranked = ranked(sums(backend, range(call, "time_F"), range(call, "time_T")), field);
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = 0; i < ranked.size(); i++) {
                    JSONObject sum = ranked.get(i);
                    JSONObject user = backend.find("users", "userId", sum.getString("userID"));
                    JSONObject row = new JSONObject(true);
                    row.put("userID", sum.getString("userID"));
                    row.put("userPM", String.valueOf(i + 1));
                    row.put("userName", user == null ? sum.getString("userID") : user.getString("userName"));
                    row.put("userRegionName", user == null ? "" : user.getString("regionName"));
                    row.put("userSubName", user == null ? "" : user.getString("subName"));
                    row.put("avatarUrl", user == null ? "" : user.getString("portrait"));
                    row.put("userPurchaseNum", String.valueOf(sum.getIntValue("purchaseNum")));
                    row.put("dealNum", sum.getIntValue("dealNum"));
                    rows.add(row);
                }
                JSONObject answer = new JSONObject(true);
                int own = rank(ranked, call.body.getString("userID"));
                if (own > 0)
                    answer.putAll(rows.get(own - 1));
                call.totalCount = rows.size();
                int pageSize = Math.max(1, call.body.getIntValue("pageSize"));
                int from = Math.min(rows.size(), Math.max(0, call.body.getIntValue("pageNo") - 1) * pageSize);
                answer.put("pgspmList", rows.subList(from, Math.min(from + pageSize, rows.size())));
                return answer;
            }
        };
    }

    /** Status of a followed record by its next call: 3 overdue, 2 today, 4 tomorrow, else 1 pending */
    private static int status(String nextCall) {
        if (Endpoints.isEmpty(nextCall) || nextCall.length() < 10)
            return 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String day = nextCall.substring(0, 10).replace('/', '-'), today = format.format(new Date()); // the forms write either
        if (day.compareTo(today) < 0)
            return 3;
        if (day.equals(today))
            return 2;
        return day.equals(format.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000))) ? 4 : 1;
    }

    private static JSONObject item(String type, String userId, int status) {
        JSONObject item = new JSONObject(true);
        item.put("type", type);
        item.put("userID", userId);
        item.put("status", status);
        return item;
    }

    /** The backlog items of types 1-6, derived from the records where the app tells which they are */
    private static List<JSONObject> items(Backend backend) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject row : backend.table(BACKLOG)) {
            if (!"2".equals(row.getString("type")) && !"4".equals(row.getString("type")) && !"5".equals(row.getString("type"))
                    && !"6".equals(row.getString("type")))
                items.add(row);
        }
        for (JSONObject move : backend.table("carMoves")) {
            if (StockOps.pending(move))
                items.add(item("4", move.getString("userID"), 1));
        }
        for (JSONObject clue : backend.table(ClueAssessOps.CLUES)) {
            if (clue.getIntValue("newStatus") == 2 && !Endpoints.isEmpty(clue.getString("followUpPeopleID")))
                items.add(item("2", clue.getString("followUpPeopleID"), status(clue.getString("nextCallDate"))));
        }
        for (JSONObject clue : backend.table(SaleOps.CLUES)) {
            if (clue.getIntValue("newStatus") == 2 && !Endpoints.isEmpty(clue.getString("followUpPeopleID")))
                items.add(item("5", clue.getString("followUpPeopleID"), status(clue.getString("fldNextCallDate"))));
        }
        for (JSONObject valuation : backend.table("saleValuations"))
            items.add(item("6", valuation.getString("userID"), valuation.getIntValue("selectType")));
        return items;
    }

    /** Counts of the backlog items of types 1-6 */
    static Endpoints.Operation backlogCounts() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                int[] counts = new int[7];
                for (JSONObject row : items(backend)) {
                    int type = row.getIntValue("type");
                    if (type >= 1 && type <= 6)
                        counts[type]++;
                }
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (int type = 1; type <= 6; type++) {
                    JSONObject row = new JSONObject(true);
                    row.put("upcomingType", String.valueOf(type));
                    row.put("willHandleNum", String.valueOf(counts[type]));
                    list.add(row);
                }
                return list;
            }
        };
    }

    /** The backlog items of model.type counted per person and status, paged */
    static Endpoints.Operation backlogByUser() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject model = call.body.getJSONObject("model");
                String type = model == null ? null : model.getString("type");
                String[] fields = {null, "noHandleNum", "nowHandleNum", "overTimeHandelNum", "tomorrowHandleNum"};
                Map<String, JSONObject> byUser = new LinkedHashMap<String, JSONObject>();
                for (JSONObject item : items(backend)) {
                    if (type != null && !type.equals(item.getString("type")))
                        continue;
                    String userId = item.getString("userID");
                    JSONObject row = byUser.get(userId);
                    if (row == null) {
                        JSONObject user = backend.find("users", "userId", userId);
                        row = new JSONObject(true);
                        row.put("userID", userId);
                        row.put("userName", user == null ? userId : user.getString("userName"));
                        row.put("rowNum", String.valueOf(byUser.size() + 1));
                        for (int i = 1; i < fields.length; i++)
                            row.put(fields[i], "0");
                        byUser.put(userId, row);
                    }
                    int status = item.getIntValue("status");
                    if (status >= 1 && status < fields.length)
                        row.put(fields[status], String.valueOf(row.getIntValue(fields[status]) + 1));
                }
                List<JSONObject> rows = new ArrayList<JSONObject>(byUser.values());
                call.totalCount = rows.size();
                int pageSize = Math.max(1, call.body.getIntValue("pageSize"));
                int from = Math.min(rows.size(), Math.max(0, call.body.getIntValue("pageNo") - 1) * pageSize);
                return rows.subList(from, Math.min(from + pageSize, rows.size()));
            }
        };
    }

    /** Per record type, how many stored records contain the keyword where the opened list looks */
    static Endpoints.Operation search() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String keyword = call.body.getString("keyword");
                if (Endpoints.isEmpty(keyword))
                    throw new Backend.ApiError("请输入关键字");
                List<JSONObject> results = new ArrayList<JSONObject>();
                for (int type = 1; type < SEARCHED.length; type++) {
                    int count = 0;
                    for (JSONObject row : backend.table(SEARCHED[type])) {
                        if (!texts(SEARCHED[type], row, keyword).isEmpty())
                            count++;
                    }
                    if (count > 0) {
                        JSONObject result = new JSONObject(true);
                        result.put("type", type);
                        result.put("keyWord", keyword);
                        result.put("count", String.valueOf(count));
                        results.add(result);
                    }
                }
                return results;
            }
        };
    }

    /** The distinct texts of the searched records that contain the keyword, paged */
    static Endpoints.Operation suggestions() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String keyword = call.body.getString("keyWord");
                Set<String> found = new LinkedHashSet<String>();
                if (!Endpoints.isEmpty(keyword)) {
                    for (int type = 1; type < SEARCHED.length; type++) {
                        for (JSONObject row : backend.table(SEARCHED[type]))
                            found.addAll(texts(SEARCHED[type], row, keyword));
                    }
                }
                List<String> list = new ArrayList<String>(found);
                call.totalCount = list.size();
                int pageSize = call.body.getIntValue("pageSize") <= 0 ? list.size() : call.body.getIntValue("pageSize");
                return list.subList(0, Math.min(pageSize, list.size()));
            }
        };
    }

    /** The texts containing the keyword in the fields the table's list looks in (Endpoints.matches; the stock list's own) */
    private static List<String> texts(String table, JSONObject row, String keyword) {
        List<String> texts = new ArrayList<String>();
        for (String name : StockOps.CARS.equals(table) ? Arrays.asList(StockOps.KEYWORD_FIELDS) : row.keySet()) {
            Object value = row.get(name);
            if (value instanceof String && ((String) value).contains(keyword) && !Endpoints.HIDDEN_FIELDS.contains(name))
                texts.add((String) value);
        }
        return texts;
    }
}
