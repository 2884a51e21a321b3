/*
 * Shows an activation dialog with the trial status, the MAC address, the device key, a QR code of
 * the website and three action buttons, and builds the purchase client those buttons may use.
 * onCreate runs before onCreateView, so billingClient exists before any click. onCreateView loads
 * appInfo and words from AppPreferences and gives each button an ActivationClickListener with code
 * 0, 1 or 2. The listener and PremiumCheckCallback read appInfo, navigator, billingClient and
 * activity straight from these public fields. Nothing here assigns navigator, so it stays null
 * unless the caller sets it.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.anb.player.R;
import com.bumptech.glide.Glide;

import base.BaseActivity;
import billing.ExtendedPurchaseClient;
import billing.PurchaseClient;
import callback.DialogCallback;
import pending.PendingPurchasesOption;
import purchases.PurchasesUpdateListener;
import setup.PurchaseClientBuilder;
import prefs.AppPreferences;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;
import util.Utils;

public class ActivationFragment extends DialogFragment {
    /**
     * Created in onCreate; ActivationClickListener calls startConnection on it for the in-app
     * purchase path.
     */
    public PurchaseClient billingClient;
    public Button exitButton;
    public AppPreferences preferences;
    public Button reloadButton;
    public AppInfoModel appInfo;
    public Button openWebsiteButton;
    /**
     * Receives the id of the chosen action; when null, the listeners only dismiss the dialog.
     */
    public DialogCallback navigator;

    public BaseActivity activity;
    public Context context;




    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
        this.context = getActivity();
        // The cast throws ClassCastException if the host is not a BaseActivity;
        // PremiumCheckCallback later uses this field to post work to the UI thread.
        this.activity = (BaseActivity) requireActivity();
        Context context2 = this.context;
        PurchaseClientBuilder builder = new PurchaseClientBuilder(context2);
        PendingPurchasesOption pendingOption = new PendingPurchasesOption(13);
        builder.pendingPurchases = pendingOption;


        // The update listener holds this fragment so that purchase updates can reach it.
        PurchasesUpdateListener updateListener = new PurchasesUpdateListener(this);
        builder.listener = updateListener;

        // A null context from getActivity() stops the client from being created.
        if (context2 == null) throw new IllegalArgumentException("Please provide a valid Context.");
        // The builder fields are checked in order: context, then listener, then pending option;
        // any missing one throws IllegalArgumentException and fragment creation fails.
        if (((PurchasesUpdateListener) builder.listener) == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");


        if (((PendingPurchasesOption) builder.pendingPurchases) == null)
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        ((PendingPurchasesOption) builder.pendingPurchases).getClass();
        PendingPurchasesOption option = (PendingPurchasesOption) builder.pendingPurchases;
        if (((PurchasesUpdateListener) builder.listener) != null) {
            // hasExtendedSupport chooses between ExtendedPurchaseClient and PurchaseClient; both
            // get the same option, context and listener.
            this.billingClient = builder.hasExtendedSupport() ? new ExtendedPurchaseClient(option, context2, (PurchasesUpdateListener) builder.listener) : new PurchaseClient(option, context2, (PurchasesUpdateListener) builder.listener);
        } else {
            this.billingClient = builder.hasExtendedSupport() ? new ExtendedPurchaseClient(option, context2) : new PurchaseClient(option, context2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_activation, viewGroup);
        preferences = new AppPreferences(this.getActivity());
        final WordModels words = preferences.getWords();
        // Trial text: an ended trial shows trial_ended; otherwise sub_remaining, the day count, a
        // space and the days word are joined, so with "Remaining: ", 5 and "days" it reads
        // "Remaining: 5 days".
        appInfo = preferences.getAppInfo();
        ((TextView) inflate.findViewById(R.id.txt_trial)).setText(appInfo.getIs_trialEnded() ? words.getTrial_ended() :
                words.getSub_remaining() + appInfo.getTrialDays() + " " + words.getDays());
        ((TextView) inflate.findViewById(R.id.str_description)).setText(words.getTo_add_manage());
        ((TextView) inflate.findViewById(R.id.str_mac)).setText(words.getMac_address());
        ((TextView) inflate.findViewById(R.id.txt_mac)).setText(appInfo.getMacAddress());
        ((TextView) inflate.findViewById(R.id.str_device)).setText(words.getDevice_key());
        ((TextView) inflate.findViewById(R.id.txt_device)).setText(appInfo.getDevice_key());

        openWebsiteButton = inflate.findViewById(R.id.btn_open_website);

        // A hidden button still gets its text and listener below.
        if (Utils.hideExternalLinks(getActivity())) {
            openWebsiteButton.setVisibility(View.GONE);
        }

        openWebsiteButton.setText(words.getOpen_website());
        openWebsiteButton.setOnClickListener(new ActivationClickListener(this, 0));

        reloadButton = inflate.findViewById(R.id.btn_reload);
        // When Google Pay is flagged, the reload button doubles as the purchase button, matching
        // the branch for code 1 in ActivationClickListener.
        reloadButton.setText(appInfo.getIs_google_pay().booleanValue() ? "In-app purchase" : words.getReload_portal());
        reloadButton.setOnClickListener(new ActivationClickListener(this, 1));

        this.exitButton = inflate.findViewById(R.id.btn_exit);
        // The exit or continue label follows the same trial-ended flag that code 2 in
        // ActivationClickListener uses to pick its result.
        this.exitButton.setText(appInfo.getIs_trialEnded() ? words.getExit() : words.getContinue());
        this.exitButton.setOnClickListener(new ActivationClickListener(this, 2));

        ((TextView) inflate.findViewById(R.id.str_scan_qr)).setText(words.getScan_code());
        ImageView qr_img = inflate.findViewById(R.id.qr_code_imageview);
        // If building the QR code throws, the playlist_code drawable is shown instead; load
        // failures inside Glide fall back to the same drawable through error().
        try {
            Glide.with(this)
                    .load(Utils.makeQrCode(Utils.getWebsiteUrl(getActivity()))).placeholder(R.drawable.playlist_code)
                    .error(R.drawable.playlist_code).into(qr_img);
        } catch (Exception e2) {
            Glide.with(this).load(R.drawable.playlist_code).into(qr_img);
        }

        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Key events on the dialog go to DialogKeyListener.
        getDialog().setOnKeyListener(new DialogKeyListener());
    }
}
