/*
 * What the primary config says about one ad kind, the support ad or the external ad (keys
 * support_ad_* or external_ad_*): enabled unless its _enabled flag is explicitly off, active
 * unless its _type is a disabled word such as "off", and, when the type is not "Interstitial", the
 * ad needs targets: the usable URLs listed under _url (a string, comma list or array).
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdSpec {
    public final boolean support;
    public final boolean enabled;
    public final boolean active;
    public final boolean requiresTargets;
    public final ArrayList<String> targets;

    public AdSpec(boolean support, boolean enabled, boolean active, boolean requiresTargets, ArrayList<String> targets) {
        this.support = support;
        this.enabled = enabled;
        this.active = active;
        this.requiresTargets = requiresTargets;
        this.targets = targets;
    }

    public static AdSpec fromConfig(JSONObject configJson, boolean support) {
        ArrayList<String> targets = new ArrayList<>();
        // Without a config nothing is enabled.
        if (configJson == null) return new AdSpec(support, false, false, false, targets);
        String prefix = support ? "support_ad" : "external_ad";
        boolean enabled = CategoryIcons.toBoolean(configJson.opt(prefix + "_enabled"), true);
        String type = configJson.optString(prefix + "_type", "").trim();
        boolean active = !AdDecisionManager.isDisabledValue(type);
        boolean requiresTargets = !"Interstitial".equalsIgnoreCase(type);
        for (String url : AdDecisionManager.getStringValue(prefix + "_url", configJson).split(",")) {
            String target = UrlUtils.normalizeUrl(url);
            if (UrlUtils.isValidUrl(target)) targets.add(target);
        }
        return new AdSpec(support, enabled, active, requiresTargets, targets);
    }

    public final String describe() {
        return (requiresTargets ? "url:" + String.join(",", targets) : "interstitial");
    }
}
