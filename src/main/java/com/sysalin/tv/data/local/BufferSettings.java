/*
 * Holds one immutable set of player buffer settings: durations in milliseconds, a target size in
 * megabytes and a keyframe flag. equals and hashCode both read all seven fields, so instances with
 * the same values are interchangeable as keys in hashed collections. toString prints every field
 * by name.
 */
package com.sysalin.tv.data.local;

import app.coroutines.AppScopes;

public final class BufferSettings {
   public final boolean retainBackBufferFromKeyframe;
   public final int bufferForPlaybackAfterRebufferMs;
   public final int bufferForPlaybackMs;
   public final int maxBufferMs;
   public final int minBufferMs;
   public final int targetBufferSizeMb;
   public final int backBufferDurationMs;

   /** The current defaults, the values the stored-settings migrations move older ones to. */
   public BufferSettings() {
      // This maps to minBufferMs 15000, maxBufferMs 45000, retainBackBufferFromKeyframe false,
      // bufferForPlaybackMs 5000, bufferForPlaybackAfterRebufferMs 3000, targetBufferSizeMb 50 and
      // backBufferDurationMs 0. Note that the boolean is the third argument.
      this(15000, 45000, false, 5000, 3000, 50, 0);
   }

   /**
    * Stores each argument as given, with no check of ranges or of minimum against maximum. The
    * arguments are positional and five of them are ints, so callers must match this order, where
    * the boolean comes third and not last.
    */
   public BufferSettings(int minBufferMs, int maxBufferMs, boolean retainBackBufferFromKeyframe, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs, int targetBufferSizeMb, int backBufferDurationMs) {
      this.minBufferMs = minBufferMs;
      this.maxBufferMs = maxBufferMs;
      this.bufferForPlaybackMs = bufferForPlaybackMs;
      this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
      this.targetBufferSizeMb = targetBufferSizeMb;
      this.backBufferDurationMs = backBufferDurationMs;
      this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
   }

   public final int getBackBufferDurationMs() {
      return this.backBufferDurationMs;
   }

   public final int getBufferForPlaybackAfterRebufferMs() {
      return this.bufferForPlaybackAfterRebufferMs;
   }

   public final int getBufferForPlaybackMs() {
      return this.bufferForPlaybackMs;
   }

   public final int getMaxBufferMs() {
      return this.maxBufferMs;
   }

   public final int getMinBufferMs() {
      return this.minBufferMs;
   }

   public final int getTargetBufferSizeMb() {
      return this.targetBufferSizeMb;
   }

   @Override
   public final int hashCode() {
      // Seeds the hash with minBufferMs times 31, so the defaults start at 15000 * 31 = 465000.
      // Each later int field is then passed, in this order, to AppScopes.combineHash along with
      // the running value and 31.
      int hash = Integer.hashCode(this.minBufferMs) * 31;
      hash = AppScopes.combineHash(this.maxBufferMs, hash, 31);
      hash = AppScopes.combineHash(this.bufferForPlaybackMs, hash, 31);
      hash = AppScopes.combineHash(this.bufferForPlaybackAfterRebufferMs, hash, 31);
      hash = AppScopes.combineHash(this.targetBufferSizeMb, hash, 31);
      hash = AppScopes.combineHash(this.backBufferDurationMs, hash, 31);
      // The flag is added last with no further multiply, using Boolean.hashCode (1231 for true,
      // 1237 for false). Settings that differ only in the flag therefore hash 6 apart.
      return Boolean.hashCode(this.retainBackBufferFromKeyframe) + hash;
   }

   @Override
   public final String toString() {
      int minBufferMs = this.minBufferMs;
      int maxBufferMs = this.maxBufferMs;
      int bufferForPlaybackMs = this.bufferForPlaybackMs;
      int bufferForPlaybackAfterRebufferMs = this.bufferForPlaybackAfterRebufferMs;
      int targetBufferSizeMb = this.targetBufferSizeMb;
      int backBufferDurationMs = this.backBufferDurationMs;
      boolean retainBackBufferFromKeyframe = this.retainBackBufferFromKeyframe;
      // With the defaults this gives BufferSettings(minBufferMs=15000, maxBufferMs=45000,
      // bufferForPlaybackMs=5000, …, retainBackBufferFromKeyframe=false). The output follows field
      // order, not constructor order.
      StringBuilder builder = new StringBuilder();
      builder.append("BufferSettings(minBufferMs=");
      builder.append(minBufferMs);
      builder.append(", maxBufferMs=");
      builder.append(maxBufferMs);
      builder.append(", bufferForPlaybackMs=");
      builder.append(bufferForPlaybackMs);
      builder.append(", bufferForPlaybackAfterRebufferMs=");
      builder.append(bufferForPlaybackAfterRebufferMs);
      builder.append(", targetBufferSizeMb=");
      builder.append(targetBufferSizeMb);
      builder.append(", backBufferDurationMs=");
      builder.append(backBufferDurationMs);
      builder.append(", retainBackBufferFromKeyframe=");
      builder.append(retainBackBufferFromKeyframe);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final boolean equals(Object o) {
      // Identity short-cuts the check. A null or any non-BufferSettings argument fails the
      // instanceof test and returns false instead of throwing.
      if (this == o) {
         return true;
      } else if (!(o instanceof BufferSettings)) {
         return false;
      } else {
         BufferSettings other = (BufferSettings)o;
         // Fields are compared in turn and the first mismatch returns false; only all seven
         // matching, ending with the flag, gives true.
         if (this.minBufferMs != other.minBufferMs) {
            return false;
         } else if (this.maxBufferMs != other.maxBufferMs) {
            return false;
         } else if (this.bufferForPlaybackMs != other.bufferForPlaybackMs) {
            return false;
         } else if (this.bufferForPlaybackAfterRebufferMs != other.bufferForPlaybackAfterRebufferMs) {
            return false;
         } else if (this.targetBufferSizeMb != other.targetBufferSizeMb) {
            return false;
         } else {
            return this.backBufferDurationMs != other.backBufferDurationMs ? false : this.retainBackBufferFromKeyframe == other.retainBackBufferFromKeyframe;
         }
      }
   }
}
