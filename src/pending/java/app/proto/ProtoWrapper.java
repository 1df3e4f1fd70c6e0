package app.proto;

import com.google.protobuf.w;
import com.google.protobuf.y_2;

public final class ProtoWrapper extends w {
    public ProtoWrapper(y_2 y_) {
        super(y_);
    }
}
