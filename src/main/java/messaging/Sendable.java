package messaging;

import pl.obsalix.iwamobilesdk.traffic.datatype.Type;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;

/**
 * A traffic message that can be queued and sent: its type, whether it is kept until sent, and the
 * setup values it takes before sending (messages that need none ignore them).
 */
public interface Sendable {
    Type getType();

    boolean isPersistent();

    default void setParams(SetupParams setupParams) {
    }
}
