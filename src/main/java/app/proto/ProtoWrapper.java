/*
 * Gives a protobuf lite Builder around a given message by passing it to super.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class ProtoWrapper extends Builder {
    public ProtoWrapper(GeneratedMessageLite y_) {
        super(y_);
    }
}
