/*
 * Holds the registration answer as read by Gson, with getters only. Contact channels and playlists
 * are nested types filled in the same way.
 */
package tv.vivo.player.models;

import java.util.List;

/**
 * The device's registration answer, read by Gson; the field names are the JSON keys.
 */
public class AppInfoModel {
    /**
     * Gson matches fields by name, so renaming any field breaks its mapping to the JSON key.
     */
    private String macAddress;
    private String device_key;
    /**
     * Primitive fields become false or 0 when their key is absent.
     */
    private boolean isPaid;
    private boolean is_trialEnded;
    private int trialDays;
    /**
     * A boxed Boolean stays null when the key is absent, which distinguishes a missing key from
     * false.
     */
    private Boolean is_google_pay;
    private long versionCode;
    private String background_url;
    private String logo_url;
    /**
     * Null when the key is absent, and PlayListActivity checks for that before listing.
     */
    private List<UrlModel> urlList;
    /**
     * Each contact field is null if its channel is not sent.
     */
    private ContactInfo whatsappInfo;
    private ContactInfo viberInfo;
    private ContactInfo telegramInfo;
    private ContactInfo emailInfo;

    public String getMacAddress() {
        return macAddress;
    }

    public String getDevice_key() {
        return device_key;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public boolean getIs_trialEnded() {
        return is_trialEnded;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public Boolean getIs_google_pay() {
        return is_google_pay;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public List<UrlModel> getUrlList() {
        return urlList;
    }

    public ContactInfo getWhatsappInfo() {
        return whatsappInfo;
    }

    public ContactInfo getViberInfo() {
        return viberInfo;
    }

    public ContactInfo getTelegramInfo() {
        return telegramInfo;
    }

    public ContactInfo getEmailInfo() {
        return emailInfo;
    }

    /** One of the device's playlists. */
    public static class UrlModel {
        /**
         * Every field is null when its key is missing.
         */
        private String listId;
        private String name;
        private String url;

        public String getListId() {
            return listId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A support channel: the id shown and the link opened. */
    public static class ContactInfo {
        private String contact_id;
        private String contact_link;

        public String getContact_id() {
            return contact_id;
        }

        public String getContact_link() {
            return contact_link;
        }
    }
}
