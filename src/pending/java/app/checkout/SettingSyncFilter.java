/*
 * Filters a list of sync tasks down to those whose object type equals the setting type. It keeps
 * their original order and returns a new ArrayList, so an empty input gives an empty list. The
 * single INSTANCE holds no state.
 */
package app.checkout;

import com.jalviza.arrow.data.model.SyncTask;

import java.util.ArrayList;
import java.util.List;

import intrinsics.Intrinsics;

import functions.Function;

public final class SettingSyncFilter implements Function {
   public static final SettingSyncFilter INSTANCE = new SettingSyncFilter();

   @Override
   public final Object apply(Object o) {
      Iterable tasks = (List) o;
      ArrayList settingTasks = new ArrayList<>();

      for (Object task : tasks) {
         if (Intrinsics.areEqual(((SyncTask) task).getObjectType(), SyncTask.ObjectType.INSTANCE.getSetting())) {
            settingTasks.add(task);
         }
      }

      return settingTasks;
   }
}
