/**
 * Runs a 128 by 147 board screen built from values of cached bank 172053: a BattleUnit content
 * area holding a scrolled tile grid, a model view and a die dial, three stacked answer panels, and
 * two image markers. The constructor builds these in order, since the model and die are placed
 * inside the unit, initDialTick parents screens to imageItem2, and initDialState then restores the
 * die value and current question from TurnState. The unit's y position doubles as its mode: 2 when
 * the board area shows, 132 in the playing strip and 147 when parked below the screen. detachAll
 * takes the pieces apart again.
 */
public class BoardScreen extends SpriteGroup {
   // Cached bank reference
   public Bitmap bank;
   // Three selectable panels
   public QuestionPanel[] panels = QuestionPanel.createArray(3);
   /**
    * Main content area; its y position is tested by isStopped, isPlaying, isPauseActive and
    * isBlocked.
    */
   public BattleUnit unit = new BattleUnit();
   public ModelView model;
   public TileGrid grid;
   /**
    * Attached to the grid by release and detached while a question shows or when the screen is
    * taken apart.
    */
   public TickScroller scroller = new TickScroller();
   public DialWidget die;
   /**
    * Marker that selectPanel hides and moves onto the newly chosen panel, and that showBoard(true)
    * shows at the screen's corner.
    */
   public ImageItem imageItem2;
   /**
    * Marker that selectPanel leaves on the previously selected panel, or that showBoard(false)
    * places at the corner.
    */
   public ImageItem imageItem;

   public BoardScreen() {
      this.grid = new TileGrid();
      this.clipped = true;
      this.setBounds((short)0, (short)0, (short)128, (short)147);
      Bitmap bank = GameCache.loadBank(172053);
      this.bank = bank;
      this.initPanels();
      this.initBoard();
      this.initModel();
      this.createDial();
      this.imageItem2 = ObjectReaders.readImageItem(bank, 52);
      this.imageItem = ObjectReaders.readImageItem(bank, 53);
      // Both markers are detached right after being read, so neither shows until selectPanel or
      // showBoard places it.
      this.clearRefs();
      this.initDial();
      // Runs last because it may call showQuestion and setFocusRow on the panels set up above.
      this.initDialState();
   }

   public final void release() {
      // Reattaches the grid to the scroller that showQuestion detaches, and calls attach on each
      // panel.
      this.scroller.attach(this.grid);

      for(int index = 0; index < 3; ++index) {
         this.panels[index].attach();
      }

   }

   /**
    * Chooses the label for a board cell: type starts at 5 and category at 6. A categorised cell
    * keeps type 5 unless its category is 6 or more and the turn state allows acting (type 0) or
    * responding (type 3); an uncategorised cell gets type 1 when the widget holds no items and the
    * cell's tile type is 2, or type 2 on the home square. Type 5 falls back to the category label,
    * so a cell of category 2 ends in applyDefault(2) and an ordinary uncategorised cell in
    * applyDefault(6).
    */
   public final void load(AbstractWidget widget, short cell, TurnState state) {
      int category = 6;
      int type = 5;

      if (widget.hasCategory(cell)) {
         category = widget.categoryOf(cell);
         if (category >= 6) {
            if (state.canAct(cell)) {
               type = 0;
            } else if (state.canRespond(cell)) {
               type = 3;
            }
         }
      } else if (widget.countItems() == 0) {
         if (TileCodec.getType(cell) == 2) {
            type = 1;
         }
      } else if (widget.homeSquare() == cell) {
         type = 2;
      }

      if (type == 5) {
         this.applyDefault(category);
         return;
      }

      this.applyType(type);
   }

   public final void showQuestion(BoneChain question) {
      Bitmap bank = this.bank;
      int category = question.category;
      BattleUnit unit = this.unit;
      this.model.setVisible(true);
      this.model.setIndex(category);
      unit.setSlot(category);
      unit.readState(Categories.identityText(category));
      ShortText text = new ShortText();
      text.append(question.getQuestion());
      // The grid's scroller is detached while a question is shown; release reattaches it.
      this.scroller.attach(null);
      unit.setBody(text);
      QuestionPanel[] panels = this.panels;

      // All three panels are removed first so only the first answerCount show again; answerCount
      // must be at most 3, the size of panels.
      for(int index = 0; index < 3; ++index) {
         panels[index].setContainer((SpriteGroup)null);
      }

      for(int index = 0; index < question.answerCount; ++index) {
         QuestionPanel panel = panels[index];
         // Highlight frames sit at bank index 46 plus the category, for example 48 for category 2.
         panel.setHighlight(ObjectReaders.readFrameData(bank, 46 + category));
         panel.setStyle(FontFactory.getTitleFont());
         panel.applyAnswer(new ShortText(question.getText(index)));
         panel.showState(false);
         panel.setContainer(this);
         this.moveToEnd((Widget3)panel);
      }

      // 5 means no answer is selected, the same value findSelected returns for none.
      if (question.selectedAnswer != 5) {
         this.setFocusRow(question.selectedAnswer, question);
      }
   }

   public final void setFocusRow(int row, BoneChain question) {
      int count = question.answerCount;

      // Only the first count panels are cleared before row is selected; row must be below 3.
      for(int index = 0; index < count; ++index) {
         QuestionPanel panel = this.panels[index];
         if (panel.isSelected()) {
            panel.showState(false);
         }
      }

      this.panels[row].showState(true);
   }

   public final void selectPanel(int index) {
      // Example: with panel 0 selected and index 2 requested, imageItem moves to panel 0 at (51,
      // 0), selection screen 66 is reparented to panel 0, and the hidden imageItem2 goes to panel
      // 2. With nothing selected (5) only imageItem2 moves.
      int selected = this.findSelected();
      if (selected != index && selected != 5) {
         this.imageItem.setPosition((short)51, (short)0);
         this.imageItem.setContainer(this.panels[selected]);
      }

      if (selected != 5) {
         ObjectReaders.readSelectionScreen(this.bank, 66).setParent(this.panels[selected]);
      }
      Widget3 mark = this.imageItem2;
      mark.setVisible(false);
      mark.setPosition((short)51, (short)0);
      mark.setContainer(this.panels[index]);
   }

   public final void showBoard(boolean showSelection) {
      Widget3 mark;
      // true shows the hidden imageItem2, false uses imageItem; either way the die is hidden and
      // the marker goes to (104, 128) on the screen itself.
      if (showSelection) {
         mark = this.imageItem2;
         mark.setVisible(true);
      } else {
         mark = this.imageItem;
      }

      this.die.setVisible(false);
      mark.setContainer(this);
      mark.setPosition((short)104, (short)128);
   }

   public final void clearRefs() {
      this.imageItem2.setContainer((SpriteGroup)null);
      this.imageItem.setContainer((SpriteGroup)null);
   }

   public final void initDialPanel() {
      // Parks the unit as a 17-pixel strip at y 147, the position isStopped checks, and hides the
      // panels.
      this.unit.setBounds((short)2, (short)147, (short)125, (short)17);
      this.setPanelsEnabled(false);
   }

   public final void setDieValue(int value) {
      this.die.setValue(value);
   }

   public final void setDieShown(boolean shown) {
      this.die.setVisible(shown);
      // setActive is overridden below to set the unit's margin, so showing the die also reserves
      // the 19-pixel menu margin.
      this.setActive(shown);
   }

   public final void tick() {
      // Moves the unit into the playing strip at y 132 and shows the die unless it is already
      // there.
      if (!this.isPlaying()) {
         this.setDieShown(true);
         this.setUnitEnabled(true);
      }

   }

   public final void stopTick() {
      // Hides the unit and parks it at y 147 unless it is already there.
      if (!this.isStopped()) {
         this.setUnitEnabled(false);
      }

   }

   public final boolean isStopped() {
      return this.unit.y == 147;
   }

   public final void onPause(boolean paused) {
      // If the board layout is not in place, the unit returns to y 2 with height 75 and all panels
      // show; the menu margin then follows TurnState's stage flag and the title font is fetched.
      if (!this.isPauseActive()) {
         this.setUnitActive(true);
         this.setPanelsEnabled(true);
      }

      this.setMenuEnabled(TurnState.create().isStage());
      preloadTitleFont();
   }

   public final void onResume() {
      if (this.isPauseActive()) {
         this.stopUnit();
         this.setPanelsEnabled(false);
      }

   }

   public final void onExit() {
      this.detachAll();
   }

   public final boolean isPauseActive() {
      // True only when the screen, the unit and the last panel are visible, that panel is at y 124
      // (82 + 2 * 21 from initPanels) and the unit is at y 2; isFalse always returns false, so its
      // term never blocks.
      return this.visible && this.unit.visible && this.panels[2].visible && this.panels[2].y == 124 && this.unit.y == 2 && !isFalse();
   }

   public final boolean isBlocked() {
      boolean hidden = !this.visible;
      boolean unitMoved = this.unit.y != 2;
      boolean notFalse = !isFalse();
      boolean firstPanelHidden = !this.panels[0].visible;
      boolean unitHidden = !this.unit.visible;
      // Because isFalse always returns false, the last clause reduces to unit.y == 2: the screen
      // is unblocked only when it is visible, panel 0 or the unit is visible, and the unit sits at
      // y 2.
      if (!hidden && (!firstPanelHidden || !unitHidden) && (!unitMoved || !notFalse)) {
         return false;
      } else {
         return true;
      }
   }

   public final boolean isPlaying() {
      return this.unit.y == 132;
   }

   public static boolean isFalse() {
      return false;
   }

   public static boolean isTrue() {
      return true;
   }

   public final void setPanelsEnabled(boolean shown) {
      for(int index = 0; index < 3; ++index) {
         this.panels[index].setVisible(shown);
      }

   }

   public final void setUnitActive(boolean shown) {
      this.unit.setBounds((short)2, (short)2, (short)125, (short)75);
      this.unit.setVisible(shown);
   }

   public void setActive(boolean active) {
      this.setMenuEnabled(active);
   }

   public final void stopUnit() {
      this.setUnitActive(false);
   }

   public static void preloadTitleFont() {
      FontFactory.getTitleFont();
   }

   public final void initDialState() {
      // Restores saved state: the die takes the stored roll, a restored and drawn question is
      // reloaded into its slot, a category other than 6 shows the question, and a stored selection
      // other than 5 is focused again.
      TurnState state = TurnState.create();
      BoneChain question = state.stats;
      SlotTable slots = SlotTable.getInstance();
      int category = question.category;
      this.setDieValue(state.roll);
      if (question.restored && question.drawn) {
         slots.loadItem(question, category);
      }

      if (question.category != 6) {
         this.showQuestion(question);
      }

      int rate = question.selectedAnswer;
      if (rate != 5) {
         this.setFocusRow(rate, question);
      }

   }

   // Returns the selected panel's index, or 5 when none is selected.
   public final int findSelected() {
      for(int index = 0; index < 3; ++index) {
         if (this.panels[index].isSelected()) {
            return index;
         }
      }

      return 5;
   }

   public final void initDial() {
      this.initDialTick();
   }

   public final void applyType(int type) {
      // Slot 6 is used for every special cell type; only type 1 shows the model, at index 6.
      this.unit.setSlot(6);
      ModelView model = this.model;
      if (type == 1) {
         model.setIndex(6);
         model.setVisible(true);
      } else {
         model.setVisible(false);
      }

      // Labels sit at bank index 130 plus the type, so types 0 to 3 read values 130 to 133.
      ShortText label = ShortText.fromObject(GameCache.loadBank(172053).getObject(130 + type));
      this.unit.readState(label);
   }

   public final void applyDefault(int category) {
      this.unit.setSlot(category);
      this.model.setIndex(category);
      this.model.setVisible(true);
      ShortText label = Categories.identityText(category);
      this.unit.readState(label);
   }

   public final void initBoard() {
      this.scroller.configure(IntUtil.identity(1), 1, 93, 1500, 20);
      BattleUnit unit = this.unit;
      unit.setMargin(3, unit.getMargin(3));
      unit.setFrame((short)2, (short)2, (short)125, (short)75, 0);
      unit.setVisible(true);
      SpriteGroup content = unit.layout;
      content.clipped = true;
      unit.setContainer(this);
      TileGrid grid = this.grid;
      grid.setFlags(false, false, (short)0, (short)20);
      grid.clipped = true;
      // The grid is sized to the unit's layout area after setFrame has set it, and clearChildren
      // runs on that layout before the grid is attached.
      grid.setSize(content.width, content.height);
      GameUtil.clearChildren(content, grid);
      grid.setContainer(content);
   }

   public final void detachAll() {
      // Reverses construction: markers, model, scroller, unit, grid, panels and die are detached,
      // the grid's cells cleared and each panel reset.
      this.imageItem2.setContainer((SpriteGroup)null);
      this.imageItem.setContainer((SpriteGroup)null);
      this.model.setContainer((SpriteGroup)null);
      this.scroller.attach(null);

      this.unit.notifyChanged();
      this.unit.setContainer((SpriteGroup)null);

      this.grid.setContainer((SpriteGroup)null);
      this.grid.clearCells();

      for(int index = 0; index < 3; ++index) {
         QuestionPanel panel = this.panels[index];
         panel.reset();
         panel.setContainer((SpriteGroup)null);
      }

      this.die.update();
      this.die.setContainer((SpriteGroup)null);
   }

   public final void initModel() {
      this.model = ObjectReaders.readModelView(this.bank, 59);
      this.model.setContainer(this.unit);
   }

   public final void initPanels() {
      Bitmap bank = this.bank;
      FrameData activeFrame = ObjectReaders.readFrameData(bank, 44);
      FrameData normalFrame = ObjectReaders.readFrameData(bank, 45);

      // Panels are laid out at y 82 + index * 21, giving 82, 103 and 124 with 2-pixel gaps between
      // 19-pixel rows; each gets animation 54 plus its index and shares frames 44 and 45.
      for(int index = 2; index >= 0; --index) {
         FrameAnimation animation = ObjectReaders.readFrameAnimation(bank, 54 + index);
         this.panels[index].setBounds((short)4, (short)(82 + index * 21), (short)120, (short)19);
         this.panels[index].setup(120, 19, 64, 2000, IntUtil.identity(0), activeFrame, normalFrame, animation, FontFactory.getSmallFont(), FontFactory.getTitleFont());
      }

   }

   public final void createDial() {
      Bitmap bank = this.bank;
      FrameData pipFrames = ObjectReaders.readFrameData(bank, 57);
      FrameData faceFrame = ObjectReaders.readFrameData(bank, 58);
      DialWidget die = new DialWidget(pipFrames, faceFrame);
      this.die = die;
      // The die sits at (106, 2) inside the unit, 13 pixels square, so it moves with the unit.
      die.setBounds((short)106, (short)2, (short)13, (short)13);
      die.setContainer(this.unit);
   }

   public final void setMenuEnabled(boolean enabled) {
      // Margin 5 of the unit is 19 when enabled and 0 otherwise.
      int offset = 0;
      if (enabled) {
         offset = 19;
      }

      this.unit.setMargin(5, (short)offset);
   }

   public final void setUnitEnabled(boolean enabled) {
      // Enabled puts the unit's 17-pixel strip at y 132, which isPlaying checks; disabled puts it
      // at 147, the screen's height, which isStopped checks. Panels are hidden either way.
      int top = 132;
      if (!enabled) {
         top = 147;
      }

      this.unit.setBounds((short)2, (short)top, (short)125, (short)17);
      this.unit.setVisible(enabled);
      this.setPanelsEnabled(false);
   }

   public final void initDialTick() {
      Bitmap bank = this.bank;
      WidgetManager manager = WidgetManager.getInstance();
      // Screens 63 and 62 go under imageItem2 so they travel with that marker; screen 66 starts on
      // panel 0 and selectPanel moves it later.
      ObjectReaders.readSelectionScreen(bank, 63).setParent(this.imageItem2);
      ObjectReaders.readSelectionScreen(bank, 62).setParent(this.imageItem2);
      manager.initSlotsSingle(bank, 6, 60);
      manager.initSlotsSingle(bank, 7, 64);
      ObjectReaders.readSelectionScreen(bank, 66).setParent(this.panels[0]);
   }
}
