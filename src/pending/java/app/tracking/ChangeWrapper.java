package app.tracking;

import app.delegate.TrackingDelegate;

/**
 * Holds a single {@link TrackingDelegate}; a set of these is handed to {@link ChangeTracker}.
 */
public final class ChangeWrapper {

  public final TrackingDelegate delegate;


  /**
   * The delegate is stored as given; a null is accepted here.
   */
  public ChangeWrapper(TrackingDelegate delegate) {
    this.delegate = delegate;
  }
}
