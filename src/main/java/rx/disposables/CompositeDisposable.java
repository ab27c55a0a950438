/*
 * Collects Disposables in an open-addressing ObjectSet so they can be disposed together. add,
 * remove and dispose first read the volatile disposed flag without a lock, then check it again
 * inside synchronized(this). Once disposed the container stays disposed: add disposes the item it
 * is given instead of keeping it, and remove returns false. dispose detaches the set under the
 * lock and disposes its members outside it.
 */
package rx.disposables;

import util.ObjectSet;
import util.ExceptionHelper;
import logging.ErrorLogger;
import errors.CompositeException;
import containers.Disposables;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, Disposables {
   /**
    * Set only by dispose and never cleared; volatile so the unlocked checks see it.
    */
   public volatile boolean disposed;
   /**
    * Created by the first add; null before that and after dispose.
    */
   public ObjectSet<Disposable> disposables;

   @Override
   public final boolean add(Disposable d) {
      // A null item is rejected before any state is checked.
      if (d == null) {
         throw new NullPointerException("d is null");
      } else if (!this.disposed) {
         synchronized (this) {
            if (!this.disposed) {
               ObjectSet<Disposable> collection = this.disposables;
               if (collection == null) {
                  collection = new ObjectSet();
                  this.disposables = collection;
               }

               collection.add(d);
               return true;
            }
         }
      }

      // Reached only once disposed, so a late item is released at once and false tells the caller
      // it was not kept.
      d.dispose();
      return false;
   }

   @Override
   public final boolean removeAndDispose(Disposable d) {
      // Disposes only an item that was actually removed, so one not held here, or any item after
      // dispose, is left alone.
      if (this.remove(d)) {
         d.dispose();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void dispose() {
      if (!this.disposed) {
         ObjectSet<Disposable> set;
         synchronized (this) {
            // Checked again under the lock so two racing calls cannot both take the set and
            // dispose it twice.
            if (this.disposed) {
               return;
            }

            this.disposed = true;
            set = this.disposables;
            // Cleared so later add and remove calls see no set.
            this.disposables = null;
         }
         // Runs outside the lock, so other threads are not held up while members run their own
         // dispose code.
         disposeAll(set);
      }
   }

   public static void disposeAll(ObjectSet<Disposable> set) {
      if (set == null) {
         return;
      }

      List<Throwable> failures = null;
      // The backing table is scanned directly; empty slots are null and fail the instanceof test.
      Object[] array = set.table;

      for (Object o : array) {
         if (o instanceof Disposable) {
            try {
               ((Disposable) o).dispose();
            } catch (Throwable ex) {
               // Each failure is logged and collected, and the loop goes on so every member still
               // gets its dispose call.
               ErrorLogger.log(ex);
               if (failures == null) {
                  failures = new ArrayList<>();
               }

               failures.add(ex);
            }
         }
      }

      if (failures != null) {
         // One failure is rethrown through ExceptionHelper.wrap; two or more are thrown together
         // as a CompositeException.
         if (failures.size() == 1) {
            throw ExceptionHelper.wrap(failures.get(0));
         }

         throw new CompositeException(failures);
      }
   }

   @Override
   public final boolean remove(Disposable d) {
      if (d == null) {
         throw new NullPointerException("Disposable item is null");
      } else if (this.disposed) {
         return false;
      } else {
         synchronized (this) {
            if (this.disposed) {
               return false;
            }

            ObjectSet<Disposable> collection = this.disposables;
            if (collection != null) {
               Object[] array = collection.table;
               int mask = collection.mask;
               // open-addressing lookup: spread the hash, then probe linearly
               int hash = d.hashCode() * -1640531527;
               // The mask keeps the index inside the table and also wraps the probe, e.g. with
               // mask 15, slot 15 steps to (15 + 1) & 15 = 0.
               int index = (hash ^ hash >>> 16) & mask;

               Object current;
               // Probing stops at an equal entry or at the first null slot, which means d is
               // absent; the loop relies on the table always keeping an empty slot.
               while ((current = array[index]) != null && !current.equals(d)) {
                  index = index + 1 & mask;
               }

               if (current != null) {
                  // removeAt gets the slot found here together with the same mask and table.
                  collection.removeAt(index, mask, array);
                  return true;
               }
            }

            return false;
         }
      }
   }
}
