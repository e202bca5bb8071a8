// Stand-in for the Branch deep-linking SDK's LinkProperties (io.branch.sdk.android): keeps the
// link's control parameters ($android_url, $always_deeplink ...).
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {
  private final Map<String, String> controlParams = new LinkedHashMap<>();

  public LinkProperties addControlParameter(String key, String value) {
    controlParams.put(key, value);
    return this;
  }
}
