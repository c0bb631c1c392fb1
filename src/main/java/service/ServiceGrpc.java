package service;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractAsyncStub;

/**
 * The gRPC client entry point of the service AppHeaders authenticates against: newStub binds an
 * asynchronous stub to a channel.
 */
public final class ServiceGrpc {
    private ServiceGrpc() {
    }

    public static ServiceStub newStub(Channel channel) {
        return new ServiceStub(channel, CallOptions.DEFAULT);
    }

    public static final class ServiceStub extends AbstractAsyncStub<ServiceStub> {
        private ServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected ServiceStub build(Channel channel, CallOptions callOptions) {
            return new ServiceStub(channel, callOptions);
        }
    }
}
