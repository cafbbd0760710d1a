/*
 * A gift built by parseGifts from one card_list entry. The setters allow later updates to title,
 * description, page, user code, end time and update stamp. id, giftType and last are set only by
 * the parser. parseGifts never fills page, so it stays 0 until setPage runs.
 */
package com.cs.csgamesdk.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A gift (礼包) of the game's gift list.
 */
public class GiftBean {
    private String id;
    private String title;
    private String description;
    private int page;
    private String userCode;
    private int giftType;
    private String endAt;
    private String last;
    private long updateAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getLast() {
        return last;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * One GiftBean per entry of the gift list's card_list object, each entry an object with the
     * keys id, title, description, user_code, gift_type, end_at, last and update_at. A missing
     * user_code gives "" (the gift is not yet claimed).
     */
    public static List<GiftBean> parseGifts(JSONObject cardList) {
        List<GiftBean> gifts = new ArrayList<>();
        // card_list is an object, not an array; its keys are only used to reach the values and are
        // not stored.
        Iterator<String> keys = cardList.keys();
        while (keys.hasNext()) {
            JSONObject item = cardList.optJSONObject(keys.next());
            // Values that are not JSON objects are skipped, so one bad entry does not stop the
            // rest of the list.
            if (item == null) {
                continue;
            }
            GiftBean gift = new GiftBean();
            // A missing key gives "" from optString and 0 from optInt and optLong. Example: an
            // entry holding only id "7" and gift_type 2 gives a gift with id "7", giftType 2,
            // updateAt 0 and every other String "".
            gift.id = item.optString("id");
            gift.title = item.optString("title");
            gift.description = item.optString("description");
            gift.userCode = item.optString("user_code");
            gift.giftType = item.optInt("gift_type");
            gift.endAt = item.optString("end_at");
            gift.last = item.optString("last");
            gift.updateAt = item.optLong("update_at");
            gifts.add(gift);
        }
        // An empty card_list gives an empty list, never null; a null cardList throws
        // NullPointerException at keys().
        return gifts;
    }
}
