/*
 * A fragment strict-mode violation (androidx.fragment Violation role): the fragment it concerns and
 * its message; StrictModeUtils logs it as the Throwable of its log line.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class BaseFragmentAdapter extends RuntimeException {
    public final Fragment fragment;

    public BaseFragmentAdapter(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
