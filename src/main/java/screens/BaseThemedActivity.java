package screens;

import base.BaseActivity;

/**
 * Base of the screens that show the app's themed background.
 */
public abstract class BaseThemedActivity extends BaseActivity {
}
