package app.binding;

/** A reference's target key (MultiHandler.clearReference). */
public interface Key {
}
