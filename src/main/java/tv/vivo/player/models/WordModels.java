/*
 * Holds the interface texts from the registration answer, which Gson fills by matching each field
 * name to a JSON key, and exposes each through a plain getter. Nothing is converted or defaulted,
 * so a key that is missing from the answer leaves its field, and the getter's result, null.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

/**
 * The interface texts sent with the registration answer, read by Gson; the field names are the
 * JSON keys.
 */
public class WordModels {
    private String mac_address;
    private String device_key;
    private String trial_ended;
    private String sub_remaining;
    private String days;
    private String to_add_manage;
    private String open_website;
    private String reload_portal;
    private String exit;
    /**
     * The JSON key is continue, which is a reserved word in Java, so the field takes another name
     * and this annotation maps the key onto it.
     */
    @SerializedName("continue")
    private String continue_text;
    private String scan_code;
    private String str_edit_playlist;
    private String add_playlist;
    private String save;

    public String getMac_address() {
        return mac_address;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getTrial_ended() {
        return trial_ended;
    }

    public String getSub_remaining() {
        return sub_remaining;
    }

    public String getDays() {
        return days;
    }

    public String getTo_add_manage() {
        return to_add_manage;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getReload_portal() {
        return reload_portal;
    }

    public String getExit() {
        return exit;
    }

    public String getContinue() {
        return continue_text;
    }

    public String getScan_code() {
        return scan_code;
    }

    public String getStr_edit_playlist() {
        return str_edit_playlist;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getSave() {
        return save;
    }
}
