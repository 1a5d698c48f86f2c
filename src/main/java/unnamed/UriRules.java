/*
 * Rules of LinkResolver's account-URI role: the default account, the allowed module name form and
 * the reserved module names (none are known here).
 */
package unnamed;

import android.accounts.Account;

import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

public final class UriRules {
    public static final Account DEFAULT_ACCOUNT = AccountRules.SHARED_ACCOUNT;
    public static final Pattern MODULE_PATTERN = Pattern.compile("[a-z]+(_[a-z]+)*");
    public static final Set<String> RESERVED_MODULES = Collections.emptySet();
}
