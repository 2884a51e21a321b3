/*
 * Receives the panel's server list and stores it on the ClientLoginManager. It then calls tryNext,
 * the same step DnsCheckCallback takes after each refused server.
 */
package max.login;

/**
 * Takes the panel's server list into the login attempt and checks the first server.
 */
public final class DnsListCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    private final ClientLoginManager manager;

    public DnsListCallback(ClientLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            // A body that is not a JSON array goes the same way as a network failure, so both
            // cases end in manager.fail.
            manager.dns = new org.json.JSONArray(response.body().string());
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        manager.tryNext();
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
        manager.fail("Falha ao carregar os servidores do painel.");
    }
}
