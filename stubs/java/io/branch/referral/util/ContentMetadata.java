// Stand-in for the Branch deep-linking SDK's ContentMetadata (io.branch.sdk.android): keeps the
// custom key/value pairs a link carries.
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentMetadata {
  private final Map<String, String> customMetadata = new LinkedHashMap<>();

  public ContentMetadata addCustomMetadata(String key, String value) {
    customMetadata.put(key, value);
    return this;
  }

  public Map<String, String> getCustomMetadata() {
    return customMetadata;
  }
}
