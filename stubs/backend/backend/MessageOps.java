/*
 * Serves the push-message screens from the in-memory pushMessages table. messages() filters a
 * user's rows (userID compared ignoring case, class 0 meaning every class) and sorts them by the
 * pushTime string, newest first; the classes, page and readClass operations build on that list.
 * Class summaries come out in ascending class order, each showing its newest message with
 * messageCount set to that class's unread count. Marking messages read changes the stored rows in
 * place.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Messages and push: the stored push messages (table pushMessages, one record a message with
 * userID, pushMessageClass 1-5, messageType, pid, pushTime and isRead), summed by class, paged,
 * and marked read.
 */
class MessageOps {
    static final String MESSAGES = "pushMessages";

    /** The user's messages of a class (0: every class), newest first */
    private static List<JSONObject> messages(Backend backend, String userId, int messageClass) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : backend.table(MESSAGES)) {
            if (String.valueOf(userId).equalsIgnoreCase(row.getString("userID"))
                    && (messageClass == 0 || messageClass == row.getIntValue("pushMessageClass")))
                found.add(row);
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("pushTime")).compareTo(String.valueOf(a.getString("pushTime")));
            }
        });
        return found;
    }

    private static int unread(List<JSONObject> rows) {
        int count = 0;
        for (JSONObject row : rows) {
            if (!row.getBooleanValue("isRead"))
                count++;
        }
        return count;
    }

    /** One summary a class: its newest message and messageCount, the unread count */
    static Endpoints.Operation classes() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                Map<Integer, List<JSONObject>> byClass = new TreeMap<Integer, List<JSONObject>>();
                for (JSONObject row : messages(backend, call.body.getString("userID"), 0)) {
                    int messageClass = row.getIntValue("pushMessageClass");
                    if (!byClass.containsKey(messageClass))
                        byClass.put(messageClass, new ArrayList<JSONObject>());
                    byClass.get(messageClass).add(row);
                }
                List<JSONObject> summaries = new ArrayList<JSONObject>();
                for (List<JSONObject> rows : byClass.values()) {
                    JSONObject summary = Endpoints.view(rows.get(0));
                    summary.put("messageCount", unread(rows));
                    summaries.add(summary);
                }
                return summaries;
            }
        };
    }

    /** A page of a class's messages and the unread count of that class */
    static Endpoints.Operation page() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> rows = messages(backend, call.body.getString("userID"),
                        call.body.getIntValue("pushMessageClass"));
                call.totalCount = rows.size();
                int pageSize = Math.max(1, call.body.getIntValue("pageSize"));
                int from = Math.min(rows.size(), Math.max(0, call.body.getIntValue("pageNo") - 1) * pageSize);
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject row : rows.subList(from, Math.min(from + pageSize, rows.size())))
                    list.add(Endpoints.view(row));
                JSONObject page = new JSONObject(true);
                page.put("pushMessageList", list);
                page.put("unReadCount", unread(rows));
                return page;
            }
        };
    }

    /** Marks the user's messages of a class read; answers how many changed */
    static Endpoints.Operation readClass() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String userId = call.body.getString("userID");
                if (Endpoints.isEmpty(userId))
                    throw new Backend.ApiError("用户不能为空");
                int changed = 0;
                for (JSONObject row : messages(backend, userId, call.body.getIntValue("pushMessageClass"))) {
                    if (!row.getBooleanValue("isRead")) {
                        row.put("isRead", true);
                        changed++;
                    }
                }
                return changed;
            }
        };
    }

    /** Marks one message read */
    static Endpoints.Operation readOne() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = backend.find(MESSAGES, "pushMessageID", call.body.get("messageID"));
                if (row == null)
                    throw new Backend.ApiError("消息不存在");
                row.put("isRead", true);
                return 1;
            }
        };
    }
}
