/*
 * Packs a logger, an event id and an event into a Runnable so the logging call can run later on
 * whatever executes it. run passes the id and event to the object that DynamiteClearcutLogger's
 * static accessor returns for this logger.
 */
package vision.logging;

import com.google.android.gms.internal.vision.zzfi;
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

public final class ClearcutLogRunnable
  implements Runnable
{
  public final zzfi.zzo event;
  public final int eventId;
  public final DynamiteClearcutLogger logger;
  
  public ClearcutLogRunnable(DynamiteClearcutLogger logger, int eventId, zzfi.zzo event)
  {
    this.logger = logger;
    this.eventId = eventId;
    this.event = event;
  }
  
  public final void run()
  {
    DynamiteClearcutLogger.zza(this.logger).zza(this.eventId, this.event);
  }
}
