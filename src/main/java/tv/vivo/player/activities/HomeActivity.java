package tv.vivo.player.activities;

import android.os.Bundle;
import android.widget.Button;

import base.BaseActivity;

import max.home.SupportClick;

/**
 * The screen that opens once a playlist is loaded; its support button shows or closes the
 * contact dialog.
 */
public class HomeActivity extends BaseActivity {
    public Button supportButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportButton = new Button(this);
        supportButton.setText("Support");
        supportButton.setOnClickListener(new SupportClick(this));
        setContentView(supportButton);
    }
}
