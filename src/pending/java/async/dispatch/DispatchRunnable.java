/*
 * Defers one call of target.dispatch(argument) to whatever runs this Runnable; run makes the same
 * call for every kind value.
 */
package async.dispatch;

import payloads.DispatchPayload;

import targets.DispatchTarget;

public final class DispatchRunnable
  implements Runnable
{
  public final DispatchTarget target;
  public final DispatchPayload argument;
  public final int kind;
  
  public DispatchRunnable(DispatchTarget target, DispatchPayload argument, int kind)
  {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
  
  public final void run()
  {
    switch (this.kind) {
      case 0:
        this.target.dispatch(this.argument);
        return;
      default:
        this.target.dispatch(this.argument);
        return;
    }
  }
}
