/*
 * The shared account of LinkResolver's account-URI role; it is written as "shared" in a URI.
 */
package unnamed;

import android.accounts.Account;

public final class AccountRules {
    public static final Account SHARED_ACCOUNT = new Account("shared", "shared");
}
