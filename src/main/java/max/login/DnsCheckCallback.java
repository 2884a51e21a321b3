package max.login;

/**
 * Takes one server's answer to the credentials: accepted, the playlist is added with it;
 * otherwise the next server is tried.
 */
public final class DnsCheckCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    private final ClientLoginManager manager;
    private final org.json.JSONObject item;

    public DnsCheckCallback(ClientLoginManager manager, org.json.JSONObject item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            if (new org.json.JSONObject(response.body().string()).getJSONObject("user_info").optInt("auth") == 1) {
                manager.saveMatchedDns(item);
                return;
            }
        } catch (Exception ignored) {
        }
        manager.tryNext();
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
        manager.tryNext();
    }
}
