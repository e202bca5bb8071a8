// Stand-in for the Branch deep-linking SDK's BranchUniversalObject (io.branch.sdk.android): the
// Branch link service can't be reached here, so generateShortUrl builds the link locally from the
// canonical identifier and the custom metadata and hands it to the listener.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import java.util.Map;

public class BranchUniversalObject {
  public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

  private String canonicalIdentifier = "";
  private ContentMetadata metadata = new ContentMetadata();

  public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
    this.canonicalIdentifier = canonicalIdentifier;
    return this;
  }

  public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
    this.metadata = metadata;
    return this;
  }

  public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
    return this;
  }

  public void generateShortUrl(Context context, LinkProperties linkProperties,
      Branch.BranchLinkCreateListener callback) {
    Uri.Builder link = Uri.parse("https://app.link/").buildUpon().appendPath(canonicalIdentifier);
    for (Map.Entry<String, String> e : metadata.getCustomMetadata().entrySet()) {
      link.appendQueryParameter(e.getKey(), e.getValue());
    }
    callback.onLinkCreate(link.build().toString(), null);
  }
}
