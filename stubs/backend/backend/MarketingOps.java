package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's marketing tools (api/CareShare/* lists, api/BrokerUser/*): the cars to
 * share are the stored cars; brokers are kept in "brokers".
 */
class MarketingOps {

    /** A car as the marketing lists read it (mileage in 万公里, the store's city, the displacement, the appraiser) */
    static JSONObject car(Backend backend, JSONObject stored) {
        JSONObject view = StockOps.detail(backend, stored); // its fldKM is in 万公里
        view.put("fldStorageDate", stored.get("storageDate"));
        view.put("fldPlateFirstDate", stored.get("plateFirstDate"));
        view.put("brandSeriesName", stored.getString("brandName") + stored.getString("seriesName"));
        view.put("fldModelName2", stored.get("modelName"));
        view.put("fld_ND", String.valueOf(stored.get("plateFirstDate")).substring(0, 4));
        view.put("carCity", StockOps.nameOf(backend, "stores", "subId", stored.get("subID"), "cityName"));
        view.put("fld_PL", stored.get("PL")); // the displacement that the car's parameters keep
        if (stored.getFloatValue("fldSalesPrice") <= 0)
            view.remove("fldSalesPrice"); // unpriced: the lists show 未定价 or --
        return view;
    }

    /** GetMarketingShareCareList: the shared cars (in stock or on sale), paged */
    static Endpoints.Operation shareCareList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject stored : SharedStockOps.find(backend, null))
                    rows.add(car(backend, stored));
                return Endpoints.page(call, rows);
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
                return Endpoints.page(call, rows);
            }
        };
    }

    // ---------------------------------------------------------------- brokers

    /** GB2312 codes where each pinyin initial starts (level-1 characters are in pinyin order) */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    /** The A-Z letter a name files under (its pinyin initial; "#" for other signs) */
    static String initial(String name) {
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z')
            return String.valueOf(c);
        byte[] gb = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
        int code = gb.length == 2 ? (gb[0] & 0xff) << 8 | (gb[1] & 0xff) : 0;
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1])
                return String.valueOf(INITIALS.charAt(i));
        }
        return "#";
    }

    /** GetMyBrokerList: the signed-in user's brokers (keyWord: name or phone) grouped by letter */
    static Endpoints.Operation brokerList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                java.util.TreeMap<String, List<JSONObject>> groups = new java.util.TreeMap<String, List<JSONObject>>();
                String keyWord = call.body.getString("keyWord");
                for (JSONObject broker : backend.table("brokers")) {
                    if (!call.session.userId.equals(broker.getString("createUserId")) || !Endpoints.isEmpty(keyWord)
                            && !broker.getString("brokerUserName").contains(keyWord) && !broker.getString("brokerPhone").contains(keyWord))
                        continue;
                    JSONObject agent = Endpoints.view(broker);
                    agent.put("key", initial(broker.getString("brokerUserName")));
                    if (!groups.containsKey(agent.getString("key")))
                        groups.put(agent.getString("key"), new ArrayList<JSONObject>());
                    groups.get(agent.getString("key")).add(agent);
                }
                JSONObject data = new JSONObject(true);
                data.putAll(groups);
                return data;
            }
        };
    }

    /** AddBrokerUser / UpdateBrokerUser: name and phone required; the QR opens the broker's login page */
    static Endpoints.Operation brokerSave(final boolean create) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject form = Endpoints.data(call.body);
                if (Endpoints.isEmpty(form.getString("brokerUserName")) || Endpoints.isEmpty(form.getString("brokerPhone")))
                    throw new Backend.ApiError("经纪人名称和手机号不能为空");
                JSONObject broker = create ? new JSONObject(true) : backend.find("brokers", "id", form.get("id"));
                if (broker == null || !create && !call.session.userId.equals(broker.getString("createUserId")))
                    throw new Backend.ApiError("经纪人不存在");
                form.remove("id");
                broker.putAll(form);
                if (create) {
                    broker.put("id", backend.table("brokers").size() + 1);
                    broker.put("createUserId", call.session.userId);
                    JSONObject user = backend.find("users", "userId", call.session.userId);
                    JSONObject login = backend.find("settings", "configKey", "BrokerLoginUrl");
                    broker.put("exclusiveUrl", (login == null ? "" : login.getString("configValue")) + "?groupid="
                            + user.get("groupID") + "&brokerUserId=" + broker.get("id"));
                    backend.table("brokers").add(broker);
                    return Endpoints.view(broker);
                }
                return 1;
            }
        };
    }
}
