public final class GameCache {

   private int writeOpcode(int i, int[] is) {
      int index = encodeIndex(i, is);
      is[index++] = 147474;
      return index;
   }

   public static LazyTable bank;

   public static boolean enabled;
   public static StreamSession[] sections = null;

   public GameCache() {
      bank = null;
      enabled = false;
      bank = createBank(new ShortText(StringUtil.fromString("gamelib")));
      sections = new StreamSession[BLOCK_COUNT];
   }
   private int encodeIndex(int i, int[] is) {
      return writeFooter(identity(i), is);
   }

   private static int writeCode(int i, int[] is) {
      is[i] = 163860;
      i++;
      return i;
   }
   private void refreshSection(StreamSession section) {
      section.leave();
      int secondary = section.depth;
      int primary = section.mode;
      if(secondary == 0) {
         section.reset();
      }
      int[] codes = new int[SECTION_MAX_COUNT];
      int length = writeSectionCodes(primary, codes);
      for(int j = 0; j < length; j++) {
         StreamSession section3 = getSection(codes[j]);
         releaseSection(section3);
      }
   }
   private StreamSession loadSection(int primary, short level, int secondary) {
      int[] codes = new int[SECTION_MAX_COUNT];
      int length = writeSectionCodes(primary, codes);
      StreamSession section = getSection(primary);
      boolean reused = section != null && section.hasReader();
      Bitmap reader = null;
      if(!reused) {
         reader = getBank().newCommand(getSectionKey(primary, level));
         reader.allocateChildren(length);
      } else {
         reader = section.reader;
      }
      int j = 0;
      for(int i = 0; i < length; i++) {
         StreamSession section3 = loadSection(codes[i], level, secondary);
         if(!reused) {
            reader.setChild(i, section3.reader);
         }
         if(section3.dirty) {
            j++;
         }
      }
      if(!reader.isLoaded() && !reader.isBusy()) {
         boolean flag;
         if(!enabled) {
            flag = true;
         } else {
            flag = false;
         }
         reader.startLoad(flag);
      }
      if(!reused) {
         section = storeSection(reader, primary, level, secondary);
      }
      section.enter();
      if(j > 0) {
         section.markDirty();
      }
      return section;
   }
   private int getSectionKey(int i, short level) {
      int key = BitOps.extractBits(i, 134209536, 13);
      int current = 0;
      if(isFlagged(i)) {
         current = GameContext2.getRecords().indexOf(level);
      }
      return key + current;
   }
   private StreamSession storeSection(Bitmap reader, int i, short level, int secondary) {
      int f = sectionIndex(i);
      StreamSession section = sections[f];
      if(section == null) {
         section = new StreamSession();
         sections[f] = section;
      }
      section.open(reader, i);
      return section;
   }
   private static StreamSession getSection(int i) {
      return sections[sectionIndex(i)];
   }
   private static LazyTable getBank() {
      return bank;
   }
   private static int sectionIndex(int i) {
      int index = 0 + BitOps.extractBits(i, 8191, 0) * 1;
      return index;
   }
   private static LazyTable createBank(ShortText name) {
      return createDefaultBank(name);
   }
   private static LazyTable createDefaultBank(ShortText name) {
      return createBankWith(name, false);
   }
   private static LazyTable createBankWith(ShortText name, boolean flag) {
      ShortText base = GameRoot.createBuffer();
      if(flag) {
         base = GameRoot.createEmptyBuffer();
      }
      LazyTable bankObj = new LazyTable(base.copyAppend(name));
      return bankObj;
   }

   public static GameCache getInstance() {
      GameCache instance = GameContext2.getBilling();
      return instance;
   }

   public static int getModeFlag() {
      int flag = 196632;
      if(TurnState2.getCurrent().index == 1) {
         flag = 213018;
      }
      return flag;
   }

   public static Bitmap getCurrentBank() {
      Bitmap bank = loadBank(getModeFlag());
      return bank;
   }

   public static Bitmap loadBank(int i) {
      StreamSession session = loadSectionById(i);
      Bitmap o = session.reader;
      releaseSection(session);
      return o;
   }

   public static int getVersionCode() {
      int i = StageGame.current().score2 + 1;
      return GameUtil.packCoords(237597, i);
   }

   public static StreamSession loadSectionById(int i) {
      short level = SettingsStore.getLevel();
      return getInstance().loadSection(i, level, 0);
   }

   public static void releaseSection(StreamSession session) {
      getInstance().refreshSection(session);
   }

   public final boolean hasSection(int id) {
      StreamSession section = getSection(id);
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

   public static boolean setEnabled(boolean enabled) {
      boolean previous = GameCache.enabled;
      GameCache.enabled = enabled;
      return previous;
   }

   public static boolean isFlagged(int i) {
      return BitOps.hasBits(i, Integer.MIN_VALUE);
   }

   private int writeSectionCodes(int sectionCode, int[] out) {
      int index = 0;
      switch(sectionCode) {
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
            if(sectionCode == 204825) {
               index = writeCode(index, out);
            } else if(sectionCode == 221211) {
               index = writeCode(index, out);
               out[index++] = -2146680804;
            } else if(sectionCode == 57351) {
               out[index++] = -2146639815;
            } else if(sectionCode == 180246) {
               out[index++] = -2146639815;
            } else if(sectionCode != 65544) {
               if(sectionCode == 24579 || sectionCode == 32772) {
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
            if(sectionCode == 155667) {
               out[index++] = FLAG_PROGRESS;
            }
            break;
         case 172053:
         case 196632:
         case 213018:{
            index = writeOpcode(0, out);
            out[index++] = -2146721775;

            index = writeCode(index, out);
            if(sectionCode != 196632 && sectionCode != 213018) {
               out[index++] = -2146639815;
            } else {

               out[index++] = 172053;
            }
            if(sectionCode == 213018) {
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
   private static int writeFooter(int i, int[] arr) {
      arr[i] = -2146803697;
      i++;
      return i;
   }
   private static int identity(int i) {
      return i;
   }

   static final int BLOCK_COUNT = 82;

   static final int SECTION_MAX_COUNT = 7;

   static final int FLAG_PROGRESS = -2146762736;

}
