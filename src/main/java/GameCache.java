public final class GameCache {

   private int writeOpcode(int start, int[] out) {
      int index = encodeIndex(start, out);
      out[index++] = 147474;
      return index;
   }

   public static LazyTable table;

   public static boolean synchronous;
   public static StreamSession[] sections = null;

   public GameCache() {
      table = null;
      synchronous = false;
      table = createTable(new ShortText(StringUtil.fromString("gamelib")));
      sections = new StreamSession[BLOCK_COUNT];
   }
   private int encodeIndex(int index, int[] out) {
      return writeFooter(identity(index), out);
   }

   private static int writeCode(int index, int[] out) {
      out[index] = 163860;
      index++;
      return index;
   }
   private void release(StreamSession section) {
      section.leave();
      int users = section.users;
      int key = section.key;
      if(users == 0) {
         section.reset();
      }
      int[] children = new int[SECTION_MAX_COUNT];
      int length = writeChildren(key, children);
      for(int j = 0; j < length; j++) {
         StreamSession child = getSection(children[j]);
         releaseSection(child);
      }
   }
   private StreamSession loadSection(int key, short level, int secondary) {
      int[] children = new int[SECTION_MAX_COUNT];
      int length = writeChildren(key, children);
      StreamSession section = getSection(key);
      boolean reused = section != null && section.hasReader();
      Bitmap reader = null;
      if(!reused) {
         reader = getTable().newBank(getTableIndex(key, level));
         reader.allocateChildren(length);
      } else {
         reader = section.reader;
      }
      int localizedChildren = 0;
      for(int i = 0; i < length; i++) {
         StreamSession child = loadSection(children[i], level, secondary);
         if(!reused) {
            reader.setChild(i, child.reader);
         }
         if(child.localized) {
            localizedChildren++;
         }
      }
      if(!reader.isLoaded() && !reader.isBusy()) {
         boolean queued;
         if(!synchronous) {
            queued = true;
         } else {
            queued = false;
         }
         reader.startLoad(queued);
      }
      if(!reused) {
         section = storeSection(reader, key, level, secondary);
      }
      section.enter();
      if(localizedChildren > 0) {
         section.markLocalized();
      }
      return section;
   }
   private int getTableIndex(int key, short level) {
      int index = BitOps.extractBits(key, 134209536, 13);
      int languageOffset = 0;
      if(isLocalized(key)) {
         languageOffset = GameContext2.getLanguages().indexOf(level);
      }
      return index + languageOffset;
   }
   private StreamSession storeSection(Bitmap reader, int key, short level, int secondary) {
      int slot = slotOf(key);
      StreamSession section = sections[slot];
      if(section == null) {
         section = new StreamSession();
         sections[slot] = section;
      }
      section.open(reader, key);
      return section;
   }
   private static StreamSession getSection(int key) {
      return sections[slotOf(key)];
   }
   private static LazyTable getTable() {
      return table;
   }
   private static int slotOf(int key) {
      return 0 + BitOps.extractBits(key, 8191, 0) * 1;
   }
   private static LazyTable createTable(ShortText name) {
      return createDefaultTable(name);
   }
   private static LazyTable createDefaultTable(ShortText name) {
      return createTableWith(name, false);
   }
   private static LazyTable createTableWith(ShortText name, boolean flag) {
      ShortText base = GameRoot.createBuffer();
      if(flag) {
         base = GameRoot.createEmptyBuffer();
      }
      return new LazyTable(base.copyAppend(name));
   }

   public static GameCache getInstance() {
      return GameContext2.getBankLoader();
   }

   public static int getGameScreenKey() {
      int flag = 196632;
      if(TurnState2.getCurrent().mode == 1) {
         flag = 213018;
      }
      return flag;
   }

   public static Bitmap getCurrentBank() {
      return loadBank(getGameScreenKey());
   }

   public static Bitmap loadBank(int key) {
      StreamSession session = loadSectionById(key);
      Bitmap bank = session.reader;
      releaseSection(session);
      return bank;
   }

   public static int getStageBoardKey() {
      int i = StageGame.current().levelIndex + 1;
      return GameUtil.packCoords(237597, i);
   }

   public static StreamSession loadSectionById(int key) {
      short level = SettingsStore.getLanguage();
      return getInstance().loadSection(key, level, 0);
   }

   public static void releaseSection(StreamSession session) {
      getInstance().release(session);
   }

   public final boolean hasSection(int key) {
      StreamSession section = getSection(key);
      if(section == null || !section.isReady()) {
         return false;
      }
      return true;
   }

   public static boolean isSectionReady(StreamSession session) {
      if(session == null || !session.isReady()) {
         return false;
      }
      return true;
   }

   public static boolean setSynchronous(boolean enabled) {
      boolean previous = GameCache.synchronous;
      GameCache.synchronous = enabled;
      return previous;
   }

   public static boolean isLocalized(int key) {
      return BitOps.hasBits(key, Integer.MIN_VALUE);
   }

   private int writeChildren(int key, int[] out) {
      int index = 0;
      switch(key) {
         case 24579:
         case 32772:
         case 40965:
         case 49158:
         case 57351:
         case 65544:
         case 73737:
         case 81930:
         case 90123:
         case 98316:
         case 114702:
         case 180246:
         case 188439:
         case 204825:
         case 221211: {
            out[0] = 450615;

            index = writeOpcode(1, out);
            out[index++] = FLAG_PROGRESS;

            out[index++] = 155667;
            if(key == 204825) {
               index = writeCode(index, out);
            } else if(key == 221211) {
               index = writeCode(index, out);
               out[index++] = -2146680804;
            } else if(key == 57351) {
               out[index++] = -2146639815;
            } else if(key == 180246) {
               out[index++] = -2146639815;
            } else if(key != 65544) {
               if(key == 24579 || key == 32772) {
                  out[index++] = 458808;
               }
            }
            break;
         }
         case 106509:
            out[0] = 450615;

            index = writeOpcode(1, out);
            out[index++] = FLAG_PROGRESS;
            out[index++] = 155667;
            break;
         case 147474:
            index = encodeIndex(0, out);
            break;
         case 155667:
            index = 1;
            out[0] = 450615;
         case 163860:
            index = writeOpcode(index, out);
            if(key == 155667) {
               out[index++] = FLAG_PROGRESS;
            }
            break;
         case 172053:
         case 196632:
         case 213018:{
            index = writeOpcode(0, out);
            out[index++] = -2146721775;

            index = writeCode(index, out);
            if(key != 196632 && key != 213018) {
               out[index++] = -2146639815;
            } else {

               out[index++] = 172053;
            }
            if(key == 213018) {
               out[index++] = -2146680804;
            }
            break;
         }
         default: {
            break;
         }
      }
      return index;
   }
   private static int writeFooter(int index, int[] out) {
      out[index] = -2146803697;
      index++;
      return index;
   }
   private static int identity(int i) {
      return i;
   }

   static final int BLOCK_COUNT = 82;

   static final int SECTION_MAX_COUNT = 7;

   static final int FLAG_PROGRESS = -2146762736;

}
