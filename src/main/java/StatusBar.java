/**
 * Status bar menu showing the current player's answer count, a rank or best-score line for the
 * current level, and two phase views loaded from one resource bank. The constructor fills the
 * header and body once for the current player, and callers such as the game screen refresh them
 * through updateHeader and updateBody. showPhase and refreshPanel only toggle the phase views.
 */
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

        Widget3 view = ObjectReaders.readModelView(bank, 56);
        view.setContainer(this);
        GameUtil.centerView(view);
        view = ObjectReaders.readModelView(bank, 57);
        view.setContainer(this);
        GameUtil.centerView(view);

    }

    public final void onToggle(boolean forward) {
        int direction = forward ? WindowMasks.forwardScale() : WindowMasks.reverseScale();
        direction = FixedMath.passValue(direction);
        int slot = 0x0010;
        WidgetManager wm = WidgetManager.getInstance();
        // A slot that is already full only gets its index changed to the new direction; otherwise
        // its flag is set with that direction.
        if (wm.isSlotFull(slot)) {
            WidgetManager.setSlotIndex(slot, direction);
            return;
        }
        wm.setSlotFlag(slot, direction, true);
    }

    public final void releaseLayout() {
        cell.setContainer((SpriteGroup) null);
        super.releaseLayout();
    }

    public final void updateHeader(Player2 player) {
        FrameAnimation label = ObjectReaders.readFrameAnimation(GameCache.loadBank(213018), 32);
        int items = player.answers.sumTotal();
        // Adds one while the game is not over, so 5 answers show as 6; the result is capped at 99
        // (0x0063).
        if (!TurnState.create().isOver()) {
            items++;
        }
        label.setBuffer(new ShortText(RandomUtil.min(items, 0x0063)));
    }

    public final void updateBody(Player2 entry) {
        Bitmap bank = GameCache.loadBank(213018);
        short answered = entry.answers.sumTotal();
        int sc = StageGame.current().levelIndex;
        int par = CacheLookup.lookup(sc);
        // Zero answers count as one for ranking.
        int needed = RandomUtil.max(answered, 1);
        int rank = 0;
        int limit;

        // Finds the first rank, from 0 up to at most 2, whose rankForScore threshold is above
        // needed. Rank 2 is used even if its threshold is not exceeded, and limit keeps that
        // rank's threshold.
        while (true) {
            limit = ResultMenu.rankForScore(rank, par);
            if (needed < limit || rank == 2) {
                break;
            }
            rank++;
        }

        FrameAnimation rankLabel = ObjectReaders.readFrameAnimation(bank, 35);
        // Rank texts sit at bank entries 36 to 38.
        rankLabel.setBuffer(ObjectReaders.readText(bank, 36 + rank));
        FrameAnimation scoreLabel = ObjectReaders.readFrameAnimation(bank, 33);
        Widget3 hint = ObjectReaders.readFrameAnimation(bank, 34);

        // When rankOf for the saved best score is nonzero, the score label shows the found
        // threshold and the rank label is shown. Otherwise the label shows the stored best-score
        // text and the hint is shown.
        boolean ranked = ResultMenu.rankOf(GameState.getInstance().progress.getBestScore(sc), par) != 0;
        ShortText text;
        if (ranked) {
            text = new ShortText(limit);
        } else {
            text = GameState.getInstance().progress.getBestScoreText(sc);
        }
        scoreLabel.setBuffer(text);
        hint.setVisible(!ranked);
        rankLabel.setVisible(ranked);
    }

    public static void showPhase(int phase, boolean shown) {
        Bitmap bank = GameCache.loadBank(213018);
        int index = mapIndex(phase);
        ModelView view = ObjectReaders.readModelView(bank, 57);
        view.setIndex(index);
        view.setVisible(shown);
        view = ObjectReaders.readModelView(bank, 56);
        if (shown) {
            view.setIndex(3);
        }
        view.setVisible(shown);
    }

    public final void refreshPanel() {
        StageGame game = StageGame.current();
        // Only shows the phase views; nothing here hides them.
        if (StageGame.isPhaseLive() && !game.isTimerActive()) {
            showPhase(game.getCurrentPhase(), true);
        }
    }

    private static int mapIndex(int phase) {
        int result = 0;
        // Phases 4, 6, 8 and 9 map to indexes 1 to 4; every other phase, 3 included, maps to 0.
        if (phase == 4) {
            result = 1;
        }
        else if (phase == 6) {
            result = 2;
        }
        else if (phase == 8) {
            result = 3;
        }
        else if (phase == 9) {
            result = 4;
        }
        else if (phase == 3) {
            result = 0;
        }
        return result;
    }

    private static int defaultCode() {
        return PackedInts.pack((short) 95, (short) 15);
    }

}
