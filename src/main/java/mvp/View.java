package mvp;

/** A screen that a presenter of the in-app payment module drives. */
public interface View {
}
