/*
 * The AppCompatActivity base of the app's activities (main, TV, player, splash, support, web,
 * landscape). The activities use the AppCompatActivity API directly (getSupportFragmentManager,
 * getOnBackPressedDispatcher, getLifecycle), so this class adds nothing of its own.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
