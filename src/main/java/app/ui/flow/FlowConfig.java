package app.ui.flow;

/** The configuration MultiHandler(FlowConfig) registers with. */
public class FlowConfig {
    /**
     * Does nothing with the type here. The class and method are open to override.
     */
    public void register(Class type) {
    }
}
