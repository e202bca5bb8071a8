/*
 * Holds the call-option key and the stub kinds used to mark how a stub was created, and cannot
 * itself be instantiated.
 */
package rpc.stub;

import io.grpc.CallOptions;

import java.util.logging.Logger;

public final class StubSupport {
    static final CallOptions.Key<StubType> INTERNAL_STUB_TYPE_KEY = CallOptions.Key.create("internal-stub-type");
    private static final Logger logger = Logger.getLogger(StubSupport.class.getName());

    enum StubType {
        BLOCKING,
        FUTURE,
        ASYNC
    }

    private StubSupport() {
    }
}
