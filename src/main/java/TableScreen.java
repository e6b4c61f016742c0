/**
 * Modal screen that lays out its SelectorGroup cards on a board loaded from bank 155667 and drives
 * their highlight through animation slots in WidgetManager. attach builds one FramedWidget2 per
 * card, binds selection objects to cards and places the up and down arrow buttons. placeCard then
 * moves a card between x 34 and x 51, binds board node 28 or 29 to it and starts slot 1 or 2.
 * onTick watches those slots, release undoes what attach set up, and slot 0 carries the scaling
 * that canClose and isActive check.
 */
public class TableScreen extends Widget2
{
    /**
     * Card last placed with side 1; shown at x 51 while selected.
     */
    public SwitchBox selectedCard;
    public Chaser dragState;
    /**
     * Card last placed with any other side; shown at x 34.
     */
    public SwitchBox secondCard;
    /**
     * One frame per card; attach sizes it to the item count and release empties it.
     */
    public FramedWidget2[] columns = null;

    public TableScreen(int id, int layer)
    {
        super(id, layer);
        dragState = new Chaser();
    }

    public void attach()
    {
        super.attach();
        Bitmap board = GameCache.loadBank(155667);
        // Both cards are cleared so placeCard does not move cards left over from an earlier
        // attach.
        this.selectedCard = null;
        this.secondCard = null;

        SelectorGroup box = this.itemList;
        Chaser drag = this.dragState;
        drag.attachTo((short) 17, false, (SpriteGroup) box.childAt(0));

        // Stacks the cards 18 pixels apart at x 51 before adjustFrame and the saved selection run;
        // x changes to 128 in the second loop.
        int i = box.getCount() - 1;

        while (i >= 0)
        {
            SwitchBox card = box.getItem2(i);
            card.setPosition((short) 51, (short) (i * 18));
            i = i - 1;
        }

        box.adjustFrame();
        box.selectItem(this.savedIndex, false);
        drag.tracking = true;
        int count = box.getCount();
        FramedWidget2[] frames = new FramedWidget2[count];
        columns = frames;
        CharMapping.getInstance().buildFrom(this);

        i = 0;
        // Detaches board selection objects 30–36 before they are rebound per card below.
        while (i < 7)
        {
            ObjectReaders.readSelectionScreen(board, 30 + i).setParent((Listener) null);
            i = i + 1;
        }

        i = count - 1;
        while (i >= 0)
        {
            SwitchBox card = box.getItem2(i);
            card.setPosition((short) 128, card.y);
            // Card i gets selection object 30 + i.
            ObjectReaders.readSelectionScreen(board, 30 + i).setParent(card);

            FramedWidget2 frame = new FramedWidget2();
            frames[i] = frame;
            // The card's flags choose the frame image: sprite slot 38 plus their hashed key.
            frame.setImage(ObjectReaders.readSpriteData(board, 38 + Categories.hashKey(card.flags)));
            frame.setBounds((short) 0, (short) 0, (short) 94, (short) 15);
            frame.setTarget(card);
            frame.requestRepaint();

            i = i - 1;
        }

        MenuHandler menu = this.task;
        getButton(44).setContainer(menu);
        getButton(45).setContainer(menu);
        menu.restart();

        showBoard();
        updateButtons();
    }

    public final void placeCard(SwitchBox card, int side)
    {
        Bitmap board = GameCache.loadBank(155667);
        WidgetManager manager = WidgetManager.getInstance();
        int slot;
        AnimatedNode node;

        // Side 1 brings the card to x 51 and moves the previous selected card back to 34; any
        // other side does the reverse for secondCard. Each side has its own node (28 or 29) and
        // slot (1 or 2).
        if (side == 1)
        {
            slot = 1;
            manager.resetSlot(1);

            node = (AnimatedNode) board.getObject(28);
            // setParent already clears phase, so on its next update the node calls its parent one
            // extra time.
            node.setParent(card);
            node.resetPhase();

            SwitchBox current = this.selectedCard;
            if (current != null)
            {
                current.setPosition((short) 34, current.y);
            }

            this.selectedCard = card;
            card.setPosition((short) 51, card.y);
            Widget3 prev = getButton(44);
            Widget3 next = getButton(45);
            // The arrows stay hidden while slot 1 runs; onTick shows them again through
            // updateButtons.
            prev.setVisible(false);
            next.setVisible(false);
        }
        else
        {
            slot = 2;
            manager.resetSlot(2);

            node = (AnimatedNode) board.getObject(29);
            node.setParent(card);
            node.resetPhase();

            SwitchBox current = this.secondCard;
            if (current != null)
            {
                current.setPosition((short) 51, current.y);
            }

            this.secondCard = card;
            card.setPosition((short) 34, card.y);
        }

        // Starts the chosen slot with the forward scale.
        manager.setSlot(slot, WindowMasks.forwardScale());
    }

    public final void release()
    {
        if (this.dataBlock != null)
        {
            this.dragState.detach();
        }

        if (this.task != null)
        {
            this.task.unregister();
        }

        WidgetManager manager = WidgetManager.getInstance();
        manager.clearRange(0, 3);

        // Expects columns to hold one frame per item, as attach created them.
        if (this.itemList != null)
        {
            int i = 0;
            while (i < this.itemList.getCount())
            {
                this.columns[i].setContainer((SpriteGroup) null);
                this.columns[i] = null;
                i = i + 1;
            }
        }

        this.columns = null;
        super.release();
    }

    public final boolean isModal()
    {
        return true;
    }

    public final void onCardDropped(SwitchBox card, int slot)
    {
        // A dropped card is placed only in mode 6.
        if (this.mode == 6)
        {
            placeCard(card, slot);
        }
    }

    public final SelectorGroup getBoardPile()
    {
        return this.itemList;
    }

    public final void updateButtons()
    {
        SelectorGroup box = this.itemList;
        int index = box.selectedIndex;
        SwitchBox card = box.getItem2(index);
        short y = card.getAbsoluteY();

        Widget3 prev = getButton(44);
        Widget3 next = getButton(45);
        // The arrows sit at x 39, 5 pixels above and 14 below the selected card's absolute y, so y
        // 100 puts them at 95 and 114. prev hides on the first card and next on the last, and a
        // single card hides both.
        prev.setPosition((short) 39, (short) (y - 5));
        next.setPosition((short) 39, (short) (y + 14));

        prev.setVisible(index != 0);
        next.setVisible(index != box.getCount() - 1);
    }

    public final void showBoard()
    {
        Bitmap board = GameCache.loadBank(155667);
        WidgetManager manager = GameContext2.getAnimations();
        manager.initSlots(board, 0, 22, 3);
    }

    public static ModelView getButton(int id)
    {
        Bitmap board = GameCache.loadBank(155667);
        return ModelView.cast(board.getObject(id));
    }

    public final void onPause()
    {
        setInputEnabled(false);
        WidgetManager manager = WidgetManager.getInstance();
        // Disables input and sets slot 0's flag with the forward scale; canClose and isActive then
        // test that slot.
        manager.setSlotFlag(0, WindowMasks.forwardScale(), true);
    }

    public final boolean canClose()
    {
        WidgetManager manager = WidgetManager.getInstance();
        // True once slot 0 has stopped and reports available.
        if (!WidgetManager.isSlotRunning(0) && manager.isSlotAvailable(0))
        {
            return true;
        }

        return false;
    }

    public final void onTick(int time, int delta)
    {
        super.onTick(time, delta);

        WidgetManager manager = GameContext2.getAnimations();
        // The Chaser used here is the list's first child, read again on every tick.
        Chaser chaser = (Chaser) this.itemList.childAt(0);

        // When slot 1 is active and the chaser has not arrived, slot 1 is reset and the arrows are
        // placed again; otherwise, in mode 7, an active slot 2 is reset and slot 0 runs in
        // reverse.
        if (manager.isSlotActive(1) && !chaser.isArrived())
        {
            manager.resetSlot(1);
            updateButtons();
        }
        else if (manager.isSlotActive(2) && (this.mode == 7))
        {
            manager.resetSlot(2);
            manager.setSlotFlag(0, WindowMasks.reverseScale(), true);
        }
    }

    public final void onEnter()
    {
        setInputEnabled(true);
        SelectorGroup box = this.itemList;
        int index = box.selectedIndex;
        SwitchBox card = box.getItem2(index);
        // Entering places the current card with side 1, which starts slot 1.
        placeCard(card, 1);
    }

    public final void onExit()
    {
        WidgetManager manager = WidgetManager.getInstance();
        // Both card slots are stopped before the selected card is moved back with side 0.
        manager.resetSlot(1);
        manager.resetSlot(2);
        setInputEnabled(false);

        ModelView prev = getButton(44);
        prev.setVisible(false);
        ModelView next = getButton(45);
        next.setVisible(false);

        SelectorGroup box = this.itemList;
        int index = box.selectedIndex;
        SwitchBox card = box.getItem2(index);
        placeCard(card, 0);
    }

    public final boolean isActive()
    {
        WidgetManager manager = WidgetManager.getInstance();
        // True once slot 0 has stopped and reports blocked.
        if (!WidgetManager.isSlotRunning(0) && manager.isSlotBlocked(0))
        {
            return true;
        }

        return false;
    }

    public final void onDraw()
    {
        WidgetManager manager = WidgetManager.getInstance();
        // Each draw stops slot 2.
        manager.resetSlot(2);
    }
}
