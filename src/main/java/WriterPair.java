/**
 * Manages paired packet writers for save data.
 */
public final class WriterPair {
   /**
    * Second save copy; swapWriters sets it to null, so after load only primary is used.
    */
   public PacketWriter secondary;
   // Active writer
   public PacketWriter primary;

   public WriterPair() {
      ShortText baseName = new ShortText(GameRoot.createEmptyBuffer().copyAppend(StringUtil.fromString("a")));
      // Both writers share the base name with a different suffix, and each gets its own four
      // nodes.
      primary = new PacketWriter(baseName.copyAppend(new ShortText(1)), createNodes(), 4);
      secondary = new PacketWriter(baseName.copyAppend(new ShortText(2)), createNodes(), 4);
   }

   /**
    * Loads both save files, keeps the newer one, reads the game's data back from it and returns 3.
    */
   public final int load() {
      this.primary.sync(0);
      this.secondary.sync(0);
      // swapWriters compares the writers' sequence fields after the two sync(0) calls above.
      this.swapWriters();
      this.writeAll();
      return 3;
   }

   public final boolean save() {
      return this.primary.sync(1);
   }

   private void readSlot(int slot) {
      PacketWriter writer = this.primary;
      // Copies game data into the primary writer's nodes: settings into node 0, game state into
      // node 1; slot 2 calls the level manager's saveLevel and slot 3 does nothing.
      switch(slot) {
         case 0:
            GameContext2.getSettingsStore().writeTo(writer.getNode(0));
            return;
         case 1:
            GameContext2.getGameState().writeTo(writer.getNode(1));
            return;
         case 2:
            LevelManager.getInstance().saveLevel();
            break;
         default:
            break;
      }

   }

   public final void readAll() {
      for(int slot = 0; slot < 4; ++slot) {
         this.readSlot(slot);
      }

   }

   private void writeSlot(int slot) {
      PacketWriter writer = this.primary;
      // The reverse of readSlot: nodes 0 and 1 are read back into settings and game state, and
      // slots 2 and 3 do nothing.
      switch(slot) {
         case 0:
            GameContext2.getSettingsStore().readFrom(writer.getNode(0));
            return;
         case 1:
            GameContext2.getGameState().readFrom(writer.getNode(1));
            break;
         default:
            break;
      }

   }

   private void writeAll() {
      for(int slot = 0; slot < 4; ++slot) {
         this.writeSlot(slot);
      }

   }

   public final DataBuffer getNodeA(int index) {
      return this.primary.getNode(index);
   }

   public final DataBuffer getNodeB(int index) {
      // Returns the primary writer's node, the same as getNodeA.
      return this.primary.getNode(index);
   }

   public final void resetNodes() {
      this.primary.resetNodes();
   }

   private static DataBuffer[] createNodes() {
      DataBuffer[] nodes = new DataBuffer[4];
      // Sizes passed to DataBuffer are 22, 285, 156 and 137 for slots 0 to 3.
      nodes[0] = new DataBuffer(22);
      nodes[1] = new DataBuffer(285);
      nodes[2] = new DataBuffer(156);
      nodes[3] = new DataBuffer(137);
      return nodes;
   }

   // Keeps the writer with the higher sequence number as the primary one.
   private void swapWriters() {
      // Strictly greater, so on equal sequences the primary stays; the kept writer gets the
      // other's store name through appendToName before the other is dropped.
      if (this.secondary.sequence > this.primary.sequence) {
         this.secondary.appendToName(this.primary.storeName);
         this.primary = null;
         this.primary = this.secondary;
         this.secondary = null;
         return;
      }

      this.primary.appendToName(this.secondary.storeName);
      this.secondary = null;
   }
}
