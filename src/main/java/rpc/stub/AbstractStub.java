/*
 * Base for RPC stubs that pairs a gRPC channel with call options and never changes either after
 * construction. Each with-method asks the subclass's build method for a new stub of the concrete
 * type S, passing the same channel and a new options object, so the stub it was called on keeps
 * its old options.
 */
package rpc.stub;

import com.google.common.base.Preconditions;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.Channel;

import java.util.concurrent.Executor;

public abstract class AbstractStub<S extends AbstractStub<S>> {

    private final Channel channel;

    private final CallOptions callOptions;

    public interface StubFactory<T extends AbstractStub<T>> {
        T create(Channel channel, CallOptions callOptions);
    }

    protected abstract S build(Channel channel, CallOptions callOptions);

    protected AbstractStub(Channel channel, CallOptions callOptions) {
        // A null channel or null options fails right away with a NullPointerException that names
        // the argument.
        this.channel = Preconditions.checkNotNull(channel, "channel");
        this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    public final CallOptions getCallOptions() {
        return this.callOptions;
    }

    public final S withCallCredentials(CallCredentials credentials) {
        return build(this.channel, this.callOptions.withCallCredentials(credentials));
    }

    public final S withExecutor(Executor executor) {
        return build(this.channel, this.callOptions.withExecutor(executor));
    }
}
