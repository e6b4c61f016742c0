public final class StatusBar extends BaseMenu {

    public SpriteGroup cell;

    public StatusBar() {
        super(defaultCode());
        Bitmap bank = GameCache.loadBank(213018);
        SpriteGroup group = ObjectReaders.readSpriteGroup(bank, 31);

        cell = group;
        group.setContainer(this);

        Player2 entry = TurnState.create().currentEntry();
        updateHeader(entry);
        updateBody(entry);

        Widget3 ds = ObjectReaders.readModelView(bank, 56);
        ds.setContainer(this);
        GameUtil.centerView(ds);
        ds = ObjectReaders.readModelView(bank, 57);
        ds.setContainer(this);
        GameUtil.centerView(ds);

    }

    public final void onToggle(boolean flag) {
        int ll = flag ? WindowMasks.getLowMask() : WindowMasks.getHighMask();
        ll = FixedMath.passValue(ll);
        int slot = 0x0010;
        WidgetManager wm = WidgetManager.getInstance();
        if (wm.isSlotFull(slot)) {
            WidgetManager.setSlotIndex(slot, ll);
            return;
        }
        wm.setSlotFlag(slot, ll, true);
    }

    public final void releaseLayout() {
        cell.setContainer((SpriteGroup) null);
        super.releaseLayout();
    }

    public final void updateHeader(Player2 e) {
        FrameAnimation label = ObjectReaders.readFrameAnimation(GameCache.loadBank(213018), 32);
        int items = e.answers.sumTotal();
        if (!TurnState.create().isOver()) {
            items++;
        }
        label.setBuffer(new ShortText(RandomUtil.min(items, 0x0063)));
    }

    public final void updateBody(Player2 entry) {
        Bitmap bank = GameCache.loadBank(213018);
        short answered = entry.answers.sumTotal();
        int sc = StageGame.current().score2;
        int tableIndex = CacheLookup.lookup(sc);
        int needed = RandomUtil.max(answered, 1);
        int rank = 0;
        int limit;

        while (true) {
            limit = ResultMenu.rankForScore(rank, tableIndex);
            if (needed < limit || rank == 2) {
                break;
            }
            rank++;
        }

        FrameAnimation rankLabel = ObjectReaders.readFrameAnimation(bank, 35);
        rankLabel.setBuffer(ObjectReaders.readText(bank, 36 + rank));
        FrameAnimation scoreLabel = ObjectReaders.readFrameAnimation(bank, 33);
        Widget3 hint = ObjectReaders.readFrameAnimation(bank, 34);

        boolean ranked = ResultMenu.rankOf(GameState.getInstance().progress.getSlot(sc), tableIndex) != 0;
        ShortText text;
        if (ranked) {
            text = new ShortText(limit);
        } else {
            text = GameState.getInstance().progress.getSlotItem(sc);
        }
        scoreLabel.setBuffer(text);
        hint.setVisible(!ranked);
        rankLabel.setVisible(ranked);
    }

    public static void setSetting(int level, boolean flag) {
        Bitmap bank = GameCache.loadBank(213018);
        int index = mapIndex(level);
        ModelView ds = ObjectReaders.readModelView(bank, 57);
        ds.setIndex(index);
        ds.setVisible(flag);
        ds = ObjectReaders.readModelView(bank, 56);
        if (flag) {
            ds.setIndex(3);
        }
        ds.setVisible(flag);
    }

    public final void refreshPanel() {
        StageGame game = StageGame.current();
        if (StageGame.isPhaseLive() && !game.isTimerActive()) {
            setSetting(game.getCurrentPhase(), true);
        }
    }

    private static int mapIndex(int level) {
        int result = 0;
        if (level == 4) {
            result = 1;
        }
        else if (level == 6) {
            result = 2;
        }
        else if (level == 8) {
            result = 3;
        }
        else if (level == 9) {
            result = 4;
        }
        else if (level == 3) {
            result = 0;
        }
        return result;
    }

    private static int defaultCode() {
        return PackedInts.pack((short) 95, (short) 15);
    }

}
