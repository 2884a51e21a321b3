package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens; dialogs keep it as their host activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
