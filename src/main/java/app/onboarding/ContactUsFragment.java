/*
 * Shows a support dialog with WhatsApp, Viber, Telegram and email entries, each with a QR code of
 * its contact link, a contact id and a button that opens the link. onCreateView loads words and
 * appInfo from AppPreferences first, because getContactLink and the labels read appInfo. The
 * fragment itself listens to all five buttons: onClick dismisses on close and otherwise opens the
 * link for the clicked id.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.anb.player.R;
import com.bumptech.glide.Glide;

import prefs.AppPreferences;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;
import util.Utils;

public class ContactUsFragment extends DialogFragment implements View.OnClickListener {
    public AppCompatButton emailButton;
    public ImageView emailQr;
    public AppPreferences preferences;
    public AppCompatButton viberButton;
    public ImageView viberQr;
    public AppCompatButton whatsappButton;
    public ImageView whatsappQr;
    public AppCompatButton telegramButton;
    public ImageView telegramQr;
    public AppInfoModel appInfo;
    public WordModels words;

    /**
     * Maps a button id to its contact link by checking email, Telegram and Viber in turn; any
     * other id, R.id.btn_whatsapp included, falls through to WhatsApp. appInfo must already be
     * loaded, or this throws NullPointerException.
     */
    public final String getContactLink(int id) {
        if (id != R.id.btn_email) {
            if (id != R.id.btn_telegram) {
                if (id != R.id.btn_viber) {
                    return appInfo.getWhatsappInfo().getContact_link();
                }
                return appInfo.getViberInfo().getContact_link();
            }
            return appInfo.getTelegramInfo().getContact_link();
        }
        return appInfo.getEmailInfo().getContact_link();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_contactus, viewGroup);
        preferences = new AppPreferences(getActivity());
        words = preferences.getWords();
        appInfo = preferences.getAppInfo();
        inflate.findViewById(R.id.btn_close).setOnClickListener(this);
        whatsappQr = inflate.findViewById(R.id.qr_code_whatsapp);
        // Each QR code falls back to the service's icon. The catch covers failures thrown while
        // making the code, and error() covers failures during Glide's load; the same pattern
        // repeats for the other three services.
        try {
            Glide.with(this).load(Utils.makeQrCode(getContactLink(R.id.btn_whatsapp))).placeholder(R.drawable.whatsapp).error(R.drawable.whatsapp).into(whatsappQr);
        } catch (Exception e2) {
            Glide.with(this).load(R.drawable.whatsapp).into(whatsappQr);
        }

        viberQr = inflate.findViewById(R.id.qr_code_viber);
        try {
            Glide.with(this).load(Utils.makeQrCode(getContactLink(R.id.btn_viber))).placeholder(R.drawable.viber).error(R.drawable.viber).into(viberQr);
        } catch (Exception e2) {
            Glide.with(this).load(R.drawable.viber).into(viberQr);
        }

        telegramQr = inflate.findViewById(R.id.qr_code_telegram);
        try {
            Glide.with(this).load(Utils.makeQrCode(getContactLink(R.id.btn_telegram))).placeholder(R.drawable.telelgram).error(R.drawable.telelgram).into(telegramQr);
        } catch (Exception e2) {
            Glide.with(this).load(R.drawable.telelgram).into(telegramQr);
        }


        emailQr = inflate.findViewById(R.id.qr_code_email);
        try {
            Glide.with(this).load(Utils.makeQrCode(getContactLink(R.id.btn_email))).placeholder(R.drawable.email).error(R.drawable.email).into(emailQr);
        } catch (Exception e2) {
            Glide.with(this).load(R.drawable.email).into(emailQr);
        }


        ((TextView) inflate.findViewById(R.id.str_whatsapp)).setText(appInfo.getWhatsappInfo().getContact_id());
        ((TextView) inflate.findViewById(R.id.str_viber)).setText(appInfo.getViberInfo().getContact_id());
        ((TextView) inflate.findViewById(R.id.str_telegram)).setText(appInfo.getTelegramInfo().getContact_id());
        ((TextView) inflate.findViewById(R.id.str_email)).setText(appInfo.getEmailInfo().getContact_id());
        ((TextView) inflate.findViewById(R.id.txt_title)).setText("Suporte");
        ((TextView) inflate.findViewById(R.id.str_mac_address)).setText(words.getMac_address());
        ((TextView) inflate.findViewById(R.id.txt_mac_address)).setText(appInfo.getMacAddress());
        whatsappButton = inflate.findViewById(R.id.btn_whatsapp);
        whatsappButton.setOnClickListener(this);
        telegramButton = inflate.findViewById(R.id.btn_telegram);
        telegramButton.setOnClickListener(this);
        viberButton = inflate.findViewById(R.id.btn_viber);
        viberButton.setOnClickListener(this);
        emailButton = inflate.findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);


        // When hideExternalLinks is true, the four buttons are hidden but the QR codes and contact
        // ids stay visible.
        if (Utils.hideExternalLinks(getActivity())) {
            whatsappButton.setVisibility(View.GONE);
            viberButton.setVisibility(View.GONE);
            telegramButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        // Any clicked view other than close is treated as a contact button and mapped through
        // getContactLink.
        if (view.getId() != R.id.btn_close) {
            int id = view.getId();
            try {
                // Failures to start the viewer, such as no app handling the link, are ignored and
                // the dialog stays open.
                getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getContactLink(id))));
            } catch (Exception ignored) {
            }
        } else {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }
}
