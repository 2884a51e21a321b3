package callback;

import android.view.View;
import android.widget.Toast;

import com.anb.player.R;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.PlayListActivity;

/**
 * Takes the answer to a playlist being added or saved: hides the loading view and, on success,
 * restarts the launch so the new playlist loads; otherwise it shows the error.
 */
public final class ApiCallback implements Callback<JsonObject> {
    public final int kind;
    public final PlayListActivity activity;
    public final String listId;

    public ApiCallback(int kind, PlayListActivity activity, String listId) {
        this.kind = kind;
        this.activity = activity;
        this.listId = listId;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.loadingView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            activity.openSplash();
            return;
        }
        String message;
        try {
            message = activity.settings.json.fromJson(response.errorBody().string(), JsonObject.class).get("message").getAsString();
        } catch (Exception e) {
            message = "Error " + response.code();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show();
    }
}
