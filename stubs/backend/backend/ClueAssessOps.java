package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's purchase clues and appraisal work orders, on the stored records: tables
 * "clues", "clueLogs", "tasks" (work orders), "taskLogs", "taskPrices" (valuations), "enquiries";
 * also the car model picker's lists ("brands", "carSeries", "carModels") and the plate places.
 */
class ClueAssessOps {
    static final String CLUES = "clues";
    static final String CLUE_LOGS = "clueLogs";
    static final String TASKS = "tasks";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The value of field out of the row of table whose key equals value, or null */
    static String lookUp(Backend backend, String table, String key, Object value, String field) {
        JSONObject row = value == null ? null : backend.find(table, key, String.valueOf(value));
        return row == null ? null : row.getString(field);
    }

    static JSONObject clue(Backend backend, JSONObject body) throws Backend.ApiError {
        JSONObject clue = backend.find(CLUES, "pid", body.getIntValue("pid"));
        if (clue == null)
            throw new Backend.ApiError("线索不存在");
        return clue;
    }

    /** Copies the form's fields onto the clue and fills the names its views show */
    static void fillClue(Backend backend, JSONObject clue, JSONObject body) {
        clue.putAll(Endpoints.data(body));
        clue.remove("currentUserID");
        clue.put("fldPlate", clue.getString("plate"));
        String model = (Endpoints.isEmpty(clue.getString("brandName")) ? "" : clue.getString("brandName") + " ")
                + (Endpoints.isEmpty(clue.getString("seriesName")) ? "" : clue.getString("seriesName") + " ")
                + (Endpoints.isEmpty(clue.getString("modelName")) ? "" : clue.getString("modelName"));
        clue.put("carModel", model.trim());
        clue.put("incomingTName", SaleOps.dictionary(backend, "XSLY", clue.get("incomingT")));
        clue.put("regionName", lookUp(backend, "regions", "regionId", clue.get("regionID"), "regionName"));
        clue.put("subName", lookUp(backend, "stores", "subId", clue.get("subID"), "subName"));
        clue.put("followUpPeopleName", lookUp(backend, "users", "userId", clue.get("followUpPeopleID"), "userName"));
    }

    /** The list row of a clue: the follower shows by name, the provider as submitted */
    static JSONObject clueRow(JSONObject clue) {
        JSONObject row = Endpoints.view(clue);
        row.put("followUpPeopleUserID", clue.getString("followUpPeopleID"));
        row.put("followUpPeopleID", clue.getString("followUpPeopleName"));
        row.put("clueSunbmitUserName", clue.getString("clueSunbmitUser"));
        return row;
    }

    static boolean differs(String want, String have) {
        return !Endpoints.isEmpty(want) && !want.equals(have);
    }

    /** queryModel: keyWord, followStatus, pClassID, regionID, subID, followUserID, next-call range, sort */
    static Endpoints.Operation clueList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject q = call.body.getJSONObject("queryModel");
                if (q == null)
                    q = new JSONObject();
                String keyWord = q.getString("keyWord");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject c : backend.table(CLUES)) {
                    if (differs(q.getString("followStatus"), c.getString("newStatus"))
                            || levelDiffers(backend, q.getString("pClassID"), c.getString("pClass"), c.getString("pClassID"))
                            || differs(q.getString("regionID"), c.getString("regionID"))
                            || differs(q.getString("subID"), c.getString("subID"))
                            || differs(q.getString("followUserID"), c.getString("followUpPeopleID"))
                            || !Endpoints.between(c.getString("nextCallDate"), q.getString("nextCallDateS"), q.getString("nextCallDateE")))
                        continue;
                    if (!Endpoints.isEmpty(keyWord) && !(contains(c, "userName", keyWord) || contains(c, "phone", keyWord)
                            || contains(c, "plate", keyWord) || contains(c, "carModel", keyWord)))
                        continue;
                    found.add(clueRow(c));
                }
                // orderName 2 sorts by the next call, any other by the entry time
                Endpoints.sort(found, Integer.valueOf(2).equals(q.getInteger("orderName")) ? "nextCallDate" : "enterDateTime",
                        !"asc".equalsIgnoreCase(q.getString("orderStyle")));
                return Endpoints.page(call, found);
            }
        };
    }

    /** The intention filter sends the level's name ("B级"): a stored name starting with it, or the purpose class so named */
    static boolean levelDiffers(Backend backend, String level, String name, String classId) {
        String className = lookUp(backend, "purposeClasses", "pClassID", classId, "pClassType");
        return !Endpoints.isEmpty(level) && !(name != null && name.startsWith(level) || className != null && className.startsWith(level));
    }

    /** The valuation state the list filters on (evaluateStatus): 0 none asked, 1 asked and waiting (0, 2), 2 valued */
    static String valuation(JSONObject task) {
        String status = task.getString("taskPriceStatus");
        return Endpoints.isEmpty(status) ? "0" : "0".equals(status) || "2".equals(status) ? "1" : "2";
    }

    static boolean contains(JSONObject row, String field, String text) {
        return row.getString(field) != null && row.getString(field).contains(text);
    }

    /** A new clue: 2 (following) when it has a follower, else 1 (to hand on); answers its pid */
    static Endpoints.Operation clueAdd() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                if (Endpoints.isEmpty(call.body.getString("userName")) && Endpoints.isEmpty(call.body.getString("phone")))
                    throw new Backend.ApiError("客户姓名和手机号码不能都为空");
                JSONObject clue = new JSONObject(true);
                int pid = 1;
                for (JSONObject c : backend.table(CLUES))
                    pid = Math.max(pid, c.getIntValue("pid") + 1);
                clue.put("pid", pid);
                fillClue(backend, clue, call.body);
                clue.put("newStatus", Endpoints.isEmpty(clue.getString("followUpPeopleID")) ? 1 : 2);
                clue.put("enterDateTime", now());
                clue.put("createUserId", call.session.userId);
                backend.table(CLUES).add(clue);
                return pid;
            }
        };
    }

    static Endpoints.Operation clueUpdate() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                fillClue(backend, clue(backend, call.body), call.body);
                return 1;
            }
        };
    }

    /** One clue with what the signed-in user may do on it */
    static Endpoints.Operation clueGet() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = Endpoints.view(clue(backend, call.body));
                int status = clue.getIntValue("newStatus");
                clue.put("isCanEditRole", status == 1 || status == 2 ? 1 : 0);
                clue.put("isCanPayOutRole", status == 1 || status == 2 ? 1 : 0);
                return clue;
            }
        };
    }

    /** Hands the clue to a follower: status 2 */
    static Endpoints.Operation clueHandOn() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = clue(backend, call.body);
                String userId = call.body.getString("followUpPeopleID");
                if (backend.find("users", "userId", userId) == null)
                    throw new Backend.ApiError("跟进人不存在");
                clue.put("followUpPeopleID", userId);
                clue.put("followUpPeopleName", lookUp(backend, "users", "userId", userId, "userName"));
                if (!Endpoints.isEmpty(call.body.getString("fldReionId"))) {
                    clue.put("regionID", call.body.getString("fldReionId"));
                    clue.put("regionName", lookUp(backend, "regions", "regionId", clue.get("regionID"), "regionName"));
                }
                if (!Endpoints.isEmpty(call.body.getString("fldSubId"))) {
                    clue.put("subID", call.body.getString("fldSubId"));
                    clue.put("subName", lookUp(backend, "stores", "subId", clue.get("subID"), "subName"));
                }
                clue.put("newStatus", 2);
                return "1";
            }
        };
    }

    /** Never a clue sent to appraisal (7) */
    static Endpoints.Operation clueDelete() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = clue(backend, call.body);
                if (clue.getIntValue("newStatus") == 7)
                    throw new Backend.ApiError("已派往评估部的线索不能删除");
                backend.table(CLUES).remove(clue);
                return "1";
            }
        };
    }

    /** The clue's follow-up log, newest first */
    static Endpoints.Operation clueLogs() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject log : backend.table(CLUE_LOGS)) {
                    if (log.getIntValue("pid") == call.body.getIntValue("pid"))
                        found.add(Endpoints.view(log));
                }
                Endpoints.sort(found, "logId", !"asc".equalsIgnoreCase(call.body.getString("orderStyle")));
                return found;
            }
        };
    }

    /**
     * A follow-up: 2 continue, 3 untrue (waits for the audit), 7 sent to appraisal, which creates
     * a work order for the appraiser (pgs) and answers its id; else answers the log's id.
     */
    static Endpoints.Operation clueFollowUp() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = clue(backend, call.body);
                int status = call.body.getIntValue("newStatus");
                if (status != 2 && status != 3 && status != 7)
                    throw new Backend.ApiError("跟进状态不正确");
                JSONObject log = Endpoints.data(call.body);
                log.put("logId", String.format("%06d", backend.table(CLUE_LOGS).size() + 1));
                log.put("pClassType", call.body.getString("pClass"));
                log.put("createTime", now());
                log.put("operator", call.session.userId);
                backend.table(CLUE_LOGS).add(log);
                for (String f : new String[]{"other", "brandName", "year", "seriesName", "modelName", "brandID",
                        "seriesID", "modelID", "catalogID", "pClass", "nextCallDate", "regionID", "subID"}) {
                    if (call.body.containsKey(f))
                        clue.put(f, call.body.get(f));
                }
                fillClue(backend, clue, new JSONObject());
                clue.put("pClassID", lookUp(backend, "purposeClasses", "pClassType", call.body.get("pClass"), "pClassID"));
                clue.put("realCallDate", call.body.getString("handelDateTime"));
                clue.put("newStatus", status);
                clue.put("lastLogId", log.getString("logId"));
                if (status != 7)
                    return backend.table(CLUE_LOGS).size();
                JSONObject task = new JSONObject(true);
                String[][] fields = {{"userName", "customer"}, {"phone", "tel"}, {"plate", "plate"},
                        {"brandID", "brandID"}, {"seriesID", "seriesID"}, {"modelID", "modelID"},
                        {"catalogID", "catalogID"}, {"brandName", "brandName2"}, {"seriesName", "seriesName2"},
                        {"modelName", "modelName2"}, {"year", "fld_ND"}, {"other", "other"}, {"regionID", "regional"},
                        {"subID", "store"}, {"incomingT", "incomingT"}, {"clueSunbmitUser", "creatorName"}};
                for (String[] f : fields)
                    task.put(f[1], clue.get(f[0]));
                task.put("pid", clue.get("pid"));
                task.put("assessmentID", call.body.getIntValue("isPayPGS") == 1 ? call.body.getString("pgs") : null);
                return newTask(backend, task, call.session.userId);
            }
        };
    }

    /** Stores a new work order (0 to hand on, or 2 once it has an appraiser); answers its id */
    static int newTask(Backend backend, JSONObject task, String userId) {
        int id = 1;
        for (JSONObject t : backend.table(TASKS))
            id = Math.max(id, t.getIntValue("taskId") + 1);
        task.put("taskId", id);
        task.put("asseStatus", Endpoints.isEmpty(task.getString("assessmentID")) ? 0 : 2);
        task.put("createTime", now());
        task.put("creator", userId);
        fillTask(backend, task);
        backend.table(TASKS).add(task);
        return id;
    }

    /** The names that go with a work order's ids */
    static void fillTask(Backend backend, JSONObject task) {
        task.put("assessmentName", lookUp(backend, "users", "userId", task.get("assessmentID"), "userName"));
        // the source comes as its key, or as its name when the form only shows the default
        for (JSONObject source : backend.table("dataDics")) {
            if ("XSLY".equals(source.getString("category")) && (source.getString("dataKey").equals(task.getString("incomingT"))
                    || source.getString("dataValue").equals(task.getString("incomingT")))) {
                task.put("incomingT", source.getString("dataKey"));
                task.put("incomingTName", source.getString("dataValue"));
            }
        }
        task.put("regional_Name", lookUp(backend, "regions", "regionId", task.get("regional"), "regionName"));
        task.put("store_Name", lookUp(backend, "stores", "subId", task.get("store"), "subName"));
        // the paperwork: 6 items, 7 with the transfer count once the change record holds a transfer (1402)
        String log = task.getString("releaseProductionCertificateLog");
        task.put("releaseProductionCertificateLogName", "1402".equals(log) ? "过户" : "1403".equals(log) ? "抵押"
                : "1401".equals(log) ? "无变更" : null);
        int filled = 0;
        for (String f : new String[]{"certificateStatus", "releaseProductionCertificateLog", "expiredNJ", "expiredBX",
                "carTax", "insurance", "transferChangeCount"})
            filled += Endpoints.isEmpty(task.getString(f)) ? 0 : 1;
        task.put("taskProcedureInformationExistCount", filled + "/" + ("1402".equals(log) ? 7 : 6));
        String models = "";
        for (String f : new String[]{"brandName2", "seriesName2", "modelName2"})
            models += Endpoints.isEmpty(task.getString(f)) ? "" : task.getString(f) + " ";
        task.put("models", models.trim());
    }

    /** Names the purchase type's detail (purchaseTypeTwo) from the CGFS dictionary, as the forms read it back */
    static void namePurchaseType(Backend backend, JSONObject row) {
        for (JSONObject type : backend.table("dataDics"))
            if ("CGFS".equals(type.getString("category")) && type.getString("dataKey").equals(row.getString("purchaseTypeTwo")))
                row.put("purchaseTypeTwoName", type.getString("dataValue"));
    }

    /** The purchase type and the trade-in (purchaseType*, replac*) onto the order, as its edit form reads them */
    static void copyPurchaseType(Backend backend, JSONObject from, JSONObject order) {
        for (String name : from.keySet())
            if (name.startsWith("purchaseType") || name.startsWith("replac"))
                order.put(name, from.get(name));
        namePurchaseType(backend, order);
    }

    /** The last log of an untrue clue, for the audit */
    static Endpoints.Operation clueAuditLog() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = clue(backend, call.body);
                JSONObject log = backend.find(CLUE_LOGS, "logId", clue.getString("lastLogId"));
                JSONObject answer = log == null ? new JSONObject() : Endpoints.view(log);
                answer.put("id", clue.getString("lastLogId"));
                return answer;
            }
        };
    }

    /** Confirming sets the untrue clue's status to 5, rejecting sends it back to following (2) */
    static Endpoints.Operation clueAudit() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = clue(backend, call.body);
                if (clue.getIntValue("newStatus") != 3 && clue.getIntValue("newStatus") != 4)
                    throw new Backend.ApiError("该信息不能审核");
                clue.put("newStatus", "1".equals(call.body.getString("auditStatus")) ? 5 : 2);
                clue.put("auditStatus", call.body.getString("auditStatus"));
                clue.put("auditLog", call.body.getString("auditLog"));
                return 1;
            }
        };
    }

    /** Users of the region and store whose name holds the search */
    static Endpoints.Operation followUpPeople() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String name = call.body.getString("followupPeople");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject u : backend.table("users")) {
                    if (!Endpoints.isEmpty(name) && !contains(u, "userName", name))
                        continue;
                    String sub = call.body.getString("subId");
                    if (!Endpoints.isEmpty(sub) && !sub.equals(u.getString("subId")) && u.getIntValue("userStoreManageType") != 1
                            && !("," + u.getString("userManageSubID") + ",").contains("," + sub + ","))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("userId", u.getString("userId"));
                    row.put("userName", u.getString("userName"));
                    int count = 0;
                    // opt 4: the sales leads (both modules) the user follows; else the purchase clues
                    boolean sale = "4".equals(call.body.getString("opt"));
                    for (JSONObject c : backend.table(sale ? SaleOps.CLUES : CLUES))
                        if (u.getString("userId").equals(c.getString("followUpPeopleID")))
                            count++;
                    for (JSONObject c : sale ? backend.table(SaleOps.LEADS) : new ArrayList<JSONObject>())
                        if (u.getString("userId").equals(c.getString("accessFollowUpPeopleID")))
                            count++;
                    row.put("nowFollCount", count);
                    found.add(row);
                }
                return found;
            }
        };
    }

    // ---------------------------------------------------------------- appraisal work orders

    static final String[] TASK_STATUS = {"待派发", "", "跟进中", "战败", "成交", "", "战败待审核"};

    static JSONObject task(Backend backend, Object id) throws Backend.ApiError {
        JSONObject task = backend.find(TASKS, "taskId", id);
        if (task == null)
            throw new Backend.ApiError("工单不存在");
        return task;
    }

    static String statusName(JSONObject task) {
        int status = task.getIntValue("asseStatus");
        return status >= 0 && status < TASK_STATUS.length ? TASK_STATUS[status] : "";
    }

    /** taskWhereQuery: keyWord, followStatus (the status), pClass (the level), evaluateStatus (the valuation), regionID, subID, followUserID, visit range */
    static Endpoints.Operation taskList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject q = call.body.getJSONObject("taskWhereQuery");
                if (q == null)
                    q = new JSONObject();
                String keyWord = q.getString("keyWord");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject t : backend.table(TASKS)) {
                    if (differs(q.getString("followStatus"), t.getString("asseStatus"))
                            || differs(q.getString("regionID"), t.getString("regional"))
                            || differs(q.getString("subID"), t.getString("store"))
                            || differs(q.getString("followUserID"), t.getString("assessmentID"))
                            || levelDiffers(backend, q.getString("pClass"), t.getString("intentionLevel"), null)
                            || differs(q.getString("evaluateStatus"), valuation(t))
                            || !Endpoints.between(t.getString("appointDate"), q.getString("appointDateS"), q.getString("appointDateE")))
                        continue;
                    if (!Endpoints.isEmpty(keyWord) && !(contains(t, "customer", keyWord) || contains(t, "tel", keyWord)
                            || contains(t, "plate", keyWord) || contains(t, "models", keyWord) || contains(t, "vin", keyWord)))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("fldID", t.get("taskId"));
                    row.put("fldModels", t.get("models"));
                    row.put("fldPlate", t.get("plate"));
                    row.put("fldPlateFirstDate", t.get("plateFirstDate"));
                    row.put("fldSubName", t.get("store_Name"));
                    row.put("fldAsseStatusName", statusName(t));
                    row.put("fldCustomer", t.get("customer"));
                    row.put("fldTel", t.get("tel"));
                    row.put("fldAssessmentID", t.get("assessmentName"));
                    row.put("fldAppointDate", t.get("appointDate"));
                    row.put("createTime", t.get("createTime"));
                    row.put("fldCreatorName", t.get("creatorName"));
                    row.put("fldPic1", t.get("pic1"));
                    // the valuation, in 万 as the row shows it (the valuer types 元, as in the price centre)
                    row.put("fldUsedPriceS", PurchaseOrderOps.shift(t.get("usedPriceS"), -4));
                    row.put("fldTaskPriceStatus", t.get("taskPriceStatus"));
                    found.add(row);
                }
                Endpoints.sort(found, Integer.valueOf(2).equals(q.getInteger("orderName")) ? "fldAppointDate" : "createTime",
                        !"asc".equalsIgnoreCase(q.getString("orderStyle")));
                return Endpoints.page(call, found);
            }
        };
    }

    /** One work order with what may be done on it */
    static Endpoints.Operation taskDetail() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject t = Endpoints.view(task(backend, call.body.get("taskId")));
                int status = t.getIntValue("asseStatus");
                t.put("assessNewID", t.get("taskId"));
                t.put("status", status);
                t.put("fldBrandName2", t.get("brandName2"));
                t.put("fldSeriesName2", t.get("seriesName2"));
                t.put("isBtnEdit", status == 0 || status == 2 ? 1 : 0);
                t.put("enquiryPriceStatus", t.get("enquiryPriceID") == null ? "未发起" : "已发起");
                return t;
            }
        };
    }

    /** The work order as the form reads it */
    static Endpoints.Operation taskForm() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return Endpoints.view(task(backend, call.body.get("taskId")));
            }
        };
    }

    /** Adds (taskId absent) or updates the work order from the form; answers its id */
    static Endpoints.Operation taskSave() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject body = Endpoints.data(call.body);
                if (body.getIntValue("taskId") > 0) {
                    JSONObject task = task(backend, body.get("taskId"));
                    task.putAll(body);
                    fillTask(backend, task);
                    return task.getIntValue("taskId");
                }
                return newTask(backend, body, call.session.userId);
            }
        };
    }

    /** The last follow-up of the work order (an empty one before the first) */
    static Endpoints.Operation taskLog() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskID"));
                JSONObject last = new JSONObject();
                for (JSONObject log : backend.table("taskLogs"))
                    if (log.getIntValue("taskId") == task.getIntValue("taskId"))
                        last = Endpoints.view(log);
                last.put("taskId", task.get("taskId"));
                return last;
            }
        };
    }

    /**
     * A follow-up: 2 goes on, 6 (a loss) waits for the audit, 4 (a deal) creates the purchase
     * order and answers its fldCarID; else answers the log's id.
     */
    static Endpoints.Operation taskFollowUp() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                int status = call.body.getIntValue("status");
                if (status != 2 && status != 4 && status != 6)
                    throw new Backend.ApiError("跟进状态不正确");
                JSONObject log = Endpoints.data(call.body);
                log.put("id", backend.table("taskLogs").size() + 1);
                log.put("statusName", status == 2 ? "跟进" : status == 4 ? "成交" : "战败");
                log.put("date", now());
                namePurchaseType(backend, log);
                backend.table("taskLogs").add(log);
                task.put("asseStatus", status);
                task.put("intentionLevel", call.body.getString("intentionLevel"));
                task.put("appointDate", call.body.getString("appointDate"));
                if (status != 4)
                    return log.getIntValue("id");
                // the deal's car, made from the work order, waits for its stock entry (the stock detail's 确认入库)
                int carId = Endpoints.nextId(backend.table(StockOps.CARS), "carId");
                JSONObject car = new JSONObject(true);
                car.put("carId", carId);
                car.put("carName", task.get("models"));
                for (String[] name : new String[][]{{"plate", "plate"}, {"vin", "vin"}, {"plateFirstDate", "plateFirstDate"},
                        {"brandID", "brandID"}, {"brandName", "brandName2"}, {"seriesID", "seriesID"}, {"seriesName", "seriesName2"},
                        {"modelID", "modelID"}, {"modelName", "modelName2"}, {"catalogID", "catalogID"}, {"fld_ND", "fld_ND"},
                        {"km", "km"}, {"subID", "store"}, {"regionId", "regional"}})
                    car.put(name[0], task.get(name[1]));
                car.put("commonStatus", 0);
                car.put("waitEntryStock", 1);
                car.put("purchaseDate", now());
                backend.table(StockOps.CARS).add(car);
                JSONObject order = PurchaseOrderOps.newOrder(backend);
                order.put("fldCarID", carId);
                order.put("fldTaskID", task.get("taskId"));
                order.put("fldCarName", task.get("models"));
                order.put("fldPlate", task.get("plate"));
                order.put("fldPlateFirstDate", task.get("plateFirstDate"));
                order.put("fldVin", task.get("vin"));
                order.put("assessmentId", task.get("assessmentName"));
                order.put("brandId", task.get("brandID"));
                order.put("brandName", task.get("brandName2"));
                order.put("seriesId", task.get("seriesID"));
                order.put("modelId", task.get("modelID"));
                order.put("catalogId", task.get("catalogID"));
                order.put("year", task.get("fld_ND"));
                order.put("fldRegionId", task.get("regional"));
                order.put("fldRegionName", task.get("regional_Name"));
                order.put("fldSubID", task.get("store"));
                order.put("fldSubName", task.get("store_Name"));
                order.put("fldBuyDate", call.body.getString("purchareDate"));
                order.put("fldBuyPrice", call.body.get("purchareprice"));
                order.put("fldOwnerName", task.get("customer"));
                order.put("fldOwnerMobile", task.get("tel"));
                copyPurchaseType(backend, log, order);
                task.put("fldCarID", carId);
                return carId;
            }
        };
    }

    /** A loss waiting for the audit (6): fldAsseStatus 3 confirms it, 2 sends the order back */
    static Endpoints.Operation taskAudit() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("fldId"));
                if (task.getIntValue("asseStatus") != 6)
                    throw new Backend.ApiError("该工单不在待审核状态");
                task.put("asseStatus", call.body.getIntValue("fldAsseStatus") == 3 ? 3 : 2);
                task.put("approvalRemark", call.body.getString("fldApprovalRemark"));
                return 1;
            }
        };
    }

    /** Gives the work order to an appraiser */
    static Endpoints.Operation taskPayout() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("id"));
                if (backend.find("users", "userId", call.body.getString("followUpPeopleID")) == null)
                    throw new Backend.ApiError("评估师不存在");
                task.put("assessmentID", call.body.getString("followUpPeopleID"));
                task.put("asseStatus", 2);
                fillTask(backend, task);
                return 1;
            }
        };
    }

    static Endpoints.Operation taskDelete() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                backend.table(TASKS).remove(task(backend, call.body.get("fldId")));
                return 1;
            }
        };
    }

    /** The purchase types: the top of the CGFS dictionary */
    static Endpoints.Operation purchaseTypes() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject row : backend.table("dataDics"))
                    if ("CGFS".equals(row.getString("category")) && "0".equals(row.getString("parentKey")))
                        found.add(Endpoints.view(row));
                return found;
            }
        };
    }

    /** Asks for a valuation: a new price record waiting (status 0, or 2 when the work order was valued before); answers its id */
    static Endpoints.Operation priceAsk() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                JSONObject price = Endpoints.data(call.body);
                int id = backend.table("taskPrices").size() + 1;
                price.put("taskPriceId", id);
                price.put("status", 0);
                price.put("createTime", now());
                backend.table("taskPrices").add(price);
                task.put("taskPriceID", id);
                String was = task.getString("taskPriceStatus");
                task.put("taskPriceStatus", "1".equals(was) || "3".equals(was) ? "2" : "0");
                return id;
            }
        };
    }

    /** Values the car: the price is required; the work order then holds it (status 1, or 3 for a second valuation) */
    static Endpoints.Operation priceSave() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject price = backend.find("taskPrices", "taskPriceId", call.body.get("fldId"));
                if (price == null)
                    throw new Backend.ApiError("估价记录不存在");
                if (call.body.get("fldPriceS") == null)
                    throw new Backend.ApiError("评估价格不能为空");
                price.putAll(Endpoints.data(call.body));
                price.put("status", 1);
                price.put("fldSaveTimelog", now());
                JSONObject task = task(backend, price.get("taskId"));
                task.put("taskPriceStatus", "2".equals(task.getString("taskPriceStatus")) ? "3" : "1");
                task.put("usedPriceS", call.body.get("fldPriceS"));
                task.put("valuationAuditShow", "1");
                return 1;
            }
        };
    }

    /** GetPriceHistoryRequest: the work order's valuations, the latest first: when, and the valuer's store */
    static Endpoints.Operation priceHistory() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("fldTaskID"));
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject price : backend.table("taskPrices")) {
                    if (price.getIntValue("taskId") != task.getIntValue("taskId") || price.get("fldSaveTimelog") == null)
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("fldSaveTimelog", price.get("fldSaveTimelog"));
                    row.put("fldSubfullname", lookUp(backend, "stores", "subId",
                            lookUp(backend, "users", "userId", price.get("fldSaveUser"), "subId"), "subName"));
                    found.add(0, row);
                }
                return found;
            }
        };
    }

    /** The work order's last price record as two steps: the request (orderBy 0) and the valuation (1) */
    static Endpoints.Operation priceReview() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                JSONObject price = backend.find("taskPrices", "taskPriceId", task.get("taskPriceID"));
                if (price == null)
                    throw new Backend.ApiError("没有估价记录");
                List<JSONObject> steps = new ArrayList<JSONObject>();
                String[][] fields = {{"price", "createTime", "userId", "remark"},
                        {"fldPriceS", "fldSaveTimelog", "fldSaveUser", "saveRemark"}};
                for (int i = 0; i < 2; i++) {
                    JSONObject step = new JSONObject(true);
                    step.put("valuationMoney", price.getString(fields[i][0]));
                    step.put("valuationTime", price.getString(fields[i][1]));
                    step.put("valuationName", lookUp(backend, "users", "userId", price.get(fields[i][2]), "userName"));
                    step.put("valuationRemark", price.getString(fields[i][3]));
                    step.put("taskID", task.get("taskId"));
                    step.put("taskPriceID", price.get("taskPriceId"));
                    step.put("orderBy", i);
                    steps.add(step);
                }
                return steps;
            }
        };
    }

    /** auditResult 1 approves the valuation (status 3), 2 rejects it (status 2) */
    static Endpoints.Operation priceAudit() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskID"));
                JSONObject price = backend.find("taskPrices", "taskPriceId", call.body.get("taskPriceID"));
                if (price == null || !"1".equals(task.getString("valuationAuditShow")))
                    throw new Backend.ApiError("没有待审核的估价");
                String status = call.body.getIntValue("auditResult") == 1 ? "3" : "2";
                price.put("status", status);
                price.put("auditRemark", call.body.getString("remark"));
                task.put("taskPriceStatus", status);
                task.put("valuationAuditShow", "0");
                return 1;
            }
        };
    }

    /** A help-sell enquiry on the work order, once; answers its id */
    static Endpoints.Operation enquiry() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("fldId"));
                if (task.get("enquiryPriceID") != null)
                    throw new Backend.ApiError("已发起帮卖");
                JSONObject enquiry = Endpoints.data(call.body);
                int id = backend.table("enquiries").size() + 1;
                enquiry.put("enquiryPriceID", id);
                enquiry.put("createTime", now());
                backend.table("enquiries").add(enquiry);
                task.put("enquiryPriceID", id);
                return id;
            }
        };
    }

    /** The older information form's names for the work order's fields */
    static final String[][] INFO_FIELDS = {{"fldPlate", "plate"}, {"fldProvinceID", "provinceID"},
            {"province_Name", "province_Name"}, {"fldAreaID", "areaID"}, {"area_Name", "area_Name"},
            {"fldPlateFirstDate", "plateFirstDate"}, {"fldProdDate", "prodDate"}, {"fldExpiredNJ", "expiredNJ"},
            {"fldExpiredBX", "expiredBX"}, {"fldInsurance", "insurance"}, {"vehicleModel", "vehicleModel"},
            {"carUseType", "carUseType"}, {"carBusType", "carBusType"}, {"carOwnersType", "carOwnersType"},
            {"fldEmissionStdID", "emissionStdID"}, {"emissionStd_Name", "emissionStd_Name"}, {"carTax", "carTax"},
            {"mandatoryScrappingDate", "mandatoryScrappingDate"}, {"certificateStatus", "certificateStatus"},
            {"assessDate", "assessDate"}};

    static Endpoints.Operation infoGet() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                JSONObject info = new JSONObject(true);
                for (String[] f : INFO_FIELDS)
                    info.put(f[0], task.get(f[1]));
                return info;
            }
        };
    }

    static Endpoints.Operation infoSave() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                for (String[] f : INFO_FIELDS)
                    if (call.body.containsKey(f[0]))
                        task.put(f[1], call.body.get(f[0]));
                fillTask(backend, task);
                return 1;
            }
        };
    }

    /** The older configuration form: the work order's cP_* fields */
    static Endpoints.Operation configGet() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskID"));
                JSONObject config = new JSONObject(true);
                for (String f : task.keySet())
                    if (f.startsWith("cP_"))
                        config.put(f, task.get(f));
                return config;
            }
        };
    }

    static Endpoints.Operation configSave() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                for (String f : call.body.keySet())
                    if (f.startsWith("cP_"))
                        task.put(f, call.body.get(f));
                task.put("carCFGInfoStatus", 1);
                return 1;
            }
        };
    }

    /** Submits the inspection report: every section must be done; the order or car then has its report */
    static Endpoints.Operation reportSubmit() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = inspected(backend, call.body.getIntValue("carCheckedType"), call.body.get("taskId"));
                if (!String.valueOf(task.getString("assessInfoStatus")).contains("1,2,3,4,5,6,7,8,9,10,11"))
                    throw new Backend.ApiError("评估检测未完成");
                task.put("isCreateTestReport", 1);
                if (call.body.getIntValue("carCheckedType") == 1) // a stock car's report: it may go online and to auction
                    task.put("isUpLoadSAVEReport", 1);
                return 1;
            }
        };
    }

    /** The inspection's seven sections */
    static final String[] DETECTION = {"faceStatus", "wearStatus", "odStatus", "idStatus", "fdStatus", "localStart",
            "carDescStatus"};

    static Endpoints.Operation detectionStatus() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = task(backend, call.body.get("taskId"));
                JSONObject status = new JSONObject(true);
                status.put("businessID", task.get("taskId"));
                for (String f : DETECTION)
                    status.put(f, task.getIntValue(f));
                return status;
            }
        };
    }

    /** The inspected record: a work order (type 0) or a stock car (1) */
    static JSONObject inspected(Backend backend, int type, Object id) throws Backend.ApiError {
        if (type == 0)
            return task(backend, id);
        JSONObject car = type == 1 ? backend.find(StockOps.CARS, "carId", id) : null;
        if (car == null)
            throw new Backend.ApiError(type == 1 ? "车辆不存在" : "不支持的检测类型");
        return car;
    }

    /** One-key inspection of a work order or a stock car (carDetectType): every section done */
    static Endpoints.Operation onekeyDetection() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject task = inspected(backend, call.body.getIntValue("carDetectType"), call.body.get("businessId"));
                for (String f : DETECTION)
                    task.put(f, 1);
                task.put("assessInfoStatus", "1,2,3,4,5,6,7,8,9,10,11");
                return 1;
            }
        };
    }

    // ---------------------------------------------------------------- the car model picker

    /** One group holding the rows */
    static List<JSONObject> group(String name, List<JSONObject> rows) {
        JSONObject group = new JSONObject(true);
        group.put("groupName", name);
        group.put("list", rows);
        List<JSONObject> groups = new ArrayList<JSONObject>();
        groups.add(group);
        return groups;
    }

    /** The brands grouped by their initial */
    static Endpoints.Operation carBrands() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> groups = new ArrayList<JSONObject>();
                for (JSONObject b : backend.table("brands")) {
                    JSONObject brand = new JSONObject(true);
                    brand.put("id", b.getIntValue("brandId"));
                    brand.put("name", b.getString("brandName"));
                    JSONObject group = null;
                    for (JSONObject g : groups)
                        if (g.getString("groupName").equals(b.getString("initial")))
                            group = g;
                    if (group == null) {
                        group = group(b.getString("initial"), new ArrayList<JSONObject>()).get(0);
                        groups.add(group);
                    }
                    group.getJSONArray("list").add(brand);
                }
                return groups;
            }
        };
    }

    static Endpoints.Operation carSeries() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject s : backend.table("carSeries")) {
                    if (s.getIntValue("brandId") != call.body.getIntValue("brandID"))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("id", s.getIntValue("seriesId"));
                    row.put("name", s.getString("seriesName"));
                    row.put("groupId", s.getString("catalogId"));
                    rows.add(row);
                }
                return group("", rows);
            }
        };
    }

    static Endpoints.Operation carModels() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : backend.table("carModels")) {
                    if (m.getIntValue("seriesId") != call.body.getIntValue("seriesID"))
                        continue;
                    JSONObject row = new JSONObject(true);
                    row.put("id", m.getIntValue("modelId"));
                    row.put("name", m.getString("modelName"));
                    row.put("year", m.getIntValue("year"));
                    rows.add(row);
                }
                return group("", rows);
            }
        };
    }

    /** A field of the stored model the body names */
    static Endpoints.Operation modelField(final String key, final String field) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject model = backend.find("carModels", "modelId", call.body.get(key));
                if (model == null)
                    throw new Backend.ApiError("车型不存在");
                return model.get(field);
            }
        };
    }
}
