package app.registry;

/** What MultiHandler(FlowConfig) registers. */
public interface Registrable {
}
