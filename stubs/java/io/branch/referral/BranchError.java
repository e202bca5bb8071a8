// Stand-in for the Branch deep-linking SDK's BranchError (io.branch.sdk.android): the error a
// failed link request hands back (the local stand-in link never fails).
package io.branch.referral;

public class BranchError {
}
