// Stand-in for the Branch deep-linking SDK's Branch class (io.branch.sdk.android): only the link
// creation callback the app implements.
package io.branch.referral;

public class Branch {
  public interface BranchLinkCreateListener {
    void onLinkCreate(String url, BranchError error);
  }
}
