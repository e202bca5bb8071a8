// Stand-in for Firebase Performance's Trace, not served here: plain; the app only names the type.
package com.google.firebase.perf.metrics

class Trace
