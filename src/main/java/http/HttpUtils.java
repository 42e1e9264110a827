/*
 * Turns the JSON text of two portal replies into beans: the openings grouped by start time, and
 * one game's free or paid gift packs. The openings parser throws on malformed input. Both gift
 * parsers go through giftList, which returns null for a missing list and for malformed JSON alike.
 */
package http;

import com.brilanex.bean.GiftInfo;
import com.brilanex.bean.campagin.kaifu.KaifuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Parses the portal's JSON replies.
 */
public class HttpUtils {

    /**
     * Groups the H5NewServer reply's openings ("data") by start time: the times in the order they first
     * appear, each with its openings in reply order.
     */
    public static LinkedHashMap<String, List<KaifuBean>> DNSOpenService(String json) throws JSONException {
        // The root must hold a data array and every entry must hold all three strings; otherwise
        // the JSONException reaches the caller.
        JSONArray data = new JSONObject(json).getJSONArray("data");
        LinkedHashMap<String, List<KaifuBean>> groups = new LinkedHashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            KaifuBean bean = new KaifuBean();
            bean.game_name = item.getString("game_name");
            bean.server_name = item.getString("server_name");
            bean.start_time = item.getString("start_time");
            // For the tests' SERVERS reply, 10:00 gets Alpha then Gamma and 12:00 gets Beta, and
            // the map keeps 10:00 first.
            groups.computeIfAbsent(bean.start_time, time -> new ArrayList<>()).add(bean);
        }
        return groups;
    }

    /** The free packs ("gift") of a get_gift_lists reply, or null when it has none. */
    public static List<GiftInfo> DNSGiftList(String json) {
        return giftList(json, "gift");
    }

    /** The paid packs ("pay_gift") of a get_gift_lists reply, or null when it has none. */
    public static List<GiftInfo> DNSPayGiftList(String json) {
        return giftList(json, "pay_gift");
    }

    private static List<GiftInfo> giftList(String json, String name) {
        try {
            // optJSONArray gives null for a missing list, while an empty list still gives an
            // empty, non-null result.
            JSONArray array = new JSONObject(json).getJSONObject("data").optJSONArray(name);
            if (array == null) {
                return null;
            }
            List<GiftInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GiftInfo info = new GiftInfo();
                info.gift_id = item.getInt("gift_id");
                info.name = item.getString("name");
                // Only content is optional; it is read as the empty string when absent, as for the
                // Daily pack in the tests.
                info.content = item.optString("content");
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
