import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class AudioPlayerManager implements PlayerListener {

   public SoundPlayer2[] players = new SoundPlayer2[maxPlayers];
   public static short maxPlayers = computeMaxPlayers();
   public int[] playOrder = new int[maxPlayers];
   public int orderCounter;

   public static boolean isMuted() {
      return VolumeManager.instance().muted;
   }
   private static short computeMaxPlayers() {
      return (short)Math.max(Math.max(Math.max(GameConstants.getMaxMidiPlayers(), GameConstants.getMaxWavPlayers()), GameConstants.getMaxAmrPlayers()), 1);
   }
   public final void assignSlot(SoundPlayer2 player, int slot) {
      synchronized(this) {
         this.players[slot] = player;
         this.playOrder[slot] = this.orderCounter++;
      }

   }
   public final void releaseSlot(SoundPlayer2 player) {
      synchronized(this) {
         for(int slot = 0; slot < maxPlayers; ++slot) {
            if(this.players[slot] == player) {
               this.players[slot] = null;
               break;
            }
         }

      }
   }
   public final int acquireSlot(boolean allowFree, String mimeType) {
      int oldestOrder = Integer.MAX_VALUE;
      int result = -1;
      boolean typeLimitReached = false;
      SoundPlayer2[] players = this.players;
      int oldestSameTypeOrder = Integer.MAX_VALUE;
      int oldestSameTypeSlot = -1;
      short sameTypeCount = 0;
      synchronized(VolumeManager.instance()) {
         for(int slot = 0; slot < maxPlayers; ++slot) {
            if(players[slot] == null) {
               if(allowFree && !typeLimitReached) {
                  return slot;
               }
            } else if(players[slot].mimeType == mimeType) {
               ++sameTypeCount;
            }

            if(mimeType.equals("audio/midi")) {
               if(sameTypeCount == GameConstants.getMaxMidiPlayers()) {
                  typeLimitReached = true;
               }
            } else if(mimeType.equals("audio/x-wav")) {
               if(sameTypeCount == GameConstants.getMaxWavPlayers()) {
                  typeLimitReached = true;
               }
            } else if(mimeType.equals("audio/amr") && sameTypeCount == GameConstants.getMaxAmrPlayers()) {
               typeLimitReached = true;
            }

            // oldest player of the same type
            if(players[slot] != null && players[slot].mimeType == mimeType && this.playOrder[slot] < oldestSameTypeOrder) {
               oldestSameTypeOrder = this.playOrder[slot];
               oldestSameTypeSlot = slot;
            }

            // oldest player of any type
            if(this.playOrder[slot] < oldestOrder && !typeLimitReached && players[slot] != null) {
               oldestOrder = this.playOrder[slot];
               result = slot;
            }
         }

         if(typeLimitReached) {
            result = oldestSameTypeSlot;
         }

         if(result != -1) {
            SoundPlayer2 player = players[result];

            for(int channel = 0; channel < 1; ++channel) {
               if(VolumeManager.instance().channels[channel].current().sound == player) {
                  player.deallocatePlayer();
                  return result;
               }
            }

            player.closePlayer();
            return result;
         }

         return result;
      }
   }
   public final void playerUpdate(Player player, String event, Object data) {
      SoundPlayer2[] players = this.players;
      if(event == "endOfMedia" || event == "stopped") {
         int[] counts = new int[]{1, maxPlayers};
         int length = counts.length;
         synchronized(VolumeManager.instance()) {
            if(player.getState() == Player.PREFETCHED) {
               for(int group = 0; group < length; ++group) {
                  for(int slot = 0; slot < counts[group]; ++slot) {
                     SoundPlayer2 sound = null;
                     if(group == 0) {
                        sound = VolumeManager.instance().channels[slot].current().sound;
                     } else {
                        sound = players[slot];
                     }

                     if(sound != null && sound.player == player) {
                        sound.restart();
                        if(group == 0) {
                           VolumeManager.instance().channels[slot].setVolume(VolumeManager.instance().channels[slot].getVolume());
                           VolumeManager.instance().channels[slot].setLooping(VolumeManager.instance().channels[slot].isLooping());
                        }

                        if(VolumeManager.instance().channels[slot].isLooping()) {
                           VolumeManager.instance().channels[slot].play();
                        }

                        return;
                     }
                  }
               }
            }
         }
      }

      synchronized(VolumeManager.instance()) {
      }
   }
   public static void setMuted(boolean muted) {
      VolumeManager.instance().muted = muted;
      if(muted) {
         VolumeManager.instance().refreshChannels();
      }
   }

}
