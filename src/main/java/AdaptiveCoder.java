// Keyframe tracks (type 89): blocks of 8 shorts {time, v0, v1, v2, v3, 0, 0, 0} in time order, interpolated linearly.
public final class AdaptiveCoder {
   public static void interpolate(int time, int[] values, short[] track) {
      int last = ShortArrays.countBlocks(track) - 1;
      int k = 0;
      while(k < last && track[(k + 1) << 3] <= time) {
         ++k;
      }

      int from = k << 3;
      int span = 0;
      if (k < last) {
         span = track[from + 8] - track[from];
      }

      for(int i = 0; i < 4; ++i) {
         int value = track[from + 1 + i];
         if (span > 0 && time > track[from]) {
            value += (track[from + 9 + i] - value) * (time - track[from]) / span;
         }

         values[i] = value;
      }
   }

   // Sets keyframe k to the given time and first two values.
   public static void setKeyframe(int k, int time, int[] xy, short[] track) {
      int at = k << 3;
      track[at] = (short)time;
      track[at + 1] = (short)xy[0];
      track[at + 2] = (short)xy[1];
   }
}
