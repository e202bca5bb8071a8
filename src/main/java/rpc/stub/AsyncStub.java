/*
 * Base for asynchronous stubs. Its factory methods mark the call options with the ASYNC stub type
 * under the shared internal key and then create the stub through a StubFactory, and newInstance
 * starts from the default options.
 */
package rpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

public abstract class AsyncStub<S extends AsyncStub<S>> extends AbstractStub<S> {

    protected AsyncStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    public static <T extends AbstractStub<T>> T newInstance(AbstractStub.StubFactory<T> factory, Channel channel) {
        return newInstanceWithOptions(factory, channel, CallOptions.DEFAULT);
    }

    public static <T extends AbstractStub<T>> T newInstanceWithOptions(AbstractStub.StubFactory<T> factory, Channel channel, CallOptions callOptions) {
        return factory.create(channel, callOptions.withOption(StubSupport.INTERNAL_STUB_TYPE_KEY, StubSupport.StubType.ASYNC));
    }
}
